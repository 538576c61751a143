/* Part of the CK channel SDK stand-in: a successful init. */
package com.ck.sdk;

public class InitResult {
}
