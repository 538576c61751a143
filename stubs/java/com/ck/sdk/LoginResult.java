/* Part of the CK channel SDK stand-in: a login. */
package com.ck.sdk;

public class LoginResult {
}
