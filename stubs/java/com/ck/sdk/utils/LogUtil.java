/* Part of the CK channel SDK stand-in. */
package com.ck.sdk.utils;

import android.util.Log;

public class LogUtil {
    public static void iT(String tag, String msg) {
        Log.i(tag, msg);
    }
}
