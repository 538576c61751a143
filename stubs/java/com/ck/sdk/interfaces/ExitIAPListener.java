/* Part of the CK channel SDK stand-in: the exit flow's answers. */
package com.ck.sdk.interfaces;

public interface ExitIAPListener {
    void showExit();
    void onCancle();
    void onFinish();
}
