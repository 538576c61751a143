/*
 * Part of the CK channel SDK stand-in: billing and rewards. It bills nothing: every order is
 * answered unpaid.
 */
package com.ck.sdk.plugin;

import android.util.Log;

import com.ck.sdk.CKSDK;
import com.ck.sdk.PayParams;
import com.ck.sdk.interfaces.RewardListener;

public class CKPay {
    public static final int PAY_FAILED = 11;
    private static CKPay instance = new CKPay();

    private RewardListener mRewardListener;

    public static CKPay getInstance() {
        return instance;
    }

    public void setRewardListener(RewardListener listener) {
        mRewardListener = listener;
    }

    public void pay(PayParams params) {
        Log.i("CKPay", "pay " + params);
        CKSDK.getInstance().getSDKListener().onResult(PAY_FAILED, "unpaid");
    }
}
