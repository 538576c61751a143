/*
 * Part of the CK channel SDK stand-in: billing and rewards. It bills nothing: every order is
 * answered unpaid, unless a test's own call has made it answer paid.
 */
package com.ck.sdk.plugin;

import android.util.Log;

import com.ck.sdk.CKSDK;
import com.ck.sdk.PayParams;
import com.ck.sdk.PayResult;
import com.ck.sdk.interfaces.RewardListener;

public class CKPay {
    public static final int PAY_FAILED = 11;
    private static CKPay instance = new CKPay();

    private RewardListener mRewardListener;
    private boolean mAnswerPaid = false;

    public static CKPay getInstance() {
        return instance;
    }

    public void setRewardListener(RewardListener listener) {
        mRewardListener = listener;
    }

    /** For tests only. */
    public void setAnswerPaid(boolean paid) {
        mAnswerPaid = paid;
    }

    /** What the SDK does when the player earns a reward. */
    public void reward(int point) {
        if (mRewardListener != null) mRewardListener.onReward(point);
    }

    public void pay(PayParams params) {
        Log.i("CKPay", "pay " + params);
        if (mAnswerPaid) {
            CKSDK.getInstance().getSDKListener().onPayResult(new PayResult(params.getProductId()));
        } else {
            CKSDK.getInstance().getSDKListener().onResult(PAY_FAILED, "unpaid");
        }
    }
}
