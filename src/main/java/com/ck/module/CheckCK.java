/*
 * Adapts the CK SDK to the engine's PRPaymentPart contract and also receives the SDK's callbacks
 * as its ICKSDKListener. The constructor registers the listener, starts the SDK on the engine's
 * main activity and reads the channel id. Later, onInitResult opens startPayment, and result code
 * 2 closes it again. Lifecycle and intent calls pass straight through to the SDK. Purchase results
 * go back through the PRPaymentCallback given at construction, and ad-wall reward points go to the
 * engine under the name "ck".
 */
package com.ck.module;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.ck.sdk.CKSDK;
import com.ck.sdk.ICKSDKListener;
import com.ck.sdk.InitResult;
import com.ck.sdk.LoginResult;
import com.ck.sdk.PayParams;
import com.ck.sdk.PayResult;
import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.interfaces.RewardListener;
import com.ck.sdk.plugin.CKPay;
import com.velrivel.PRPaymentCallback;
import com.velrivel.PRPaymentPart;
import com.velrivel.VelriVel;

public class CheckCK implements PRPaymentPart, ICKSDKListener {

    private PRPaymentCallback mCallback;
    public String mChannelID = "0";
    /**
     * Set by onInitResult and cleared by onResult code 2; it gates startPayment and is what
     * isEnabled reports.
     */
    private boolean mInit = false;
    public CheckCK(PRPaymentCallback callback) {
        mCallback = callback;

        // The listener is registered before init so the init outcome can reach onInitResult or
        // onResult.
        CKSDK.getInstance().setSDKListener(this);
        CKSDK.getInstance().init(VelriVel.getInstance().getMainActivity());
        CKSDK.getInstance().getGamePersonalCfg();

        if (CKSDK.getInstance().getSDKParams() != null){
            mChannelID = CKSDK.getInstance().getSDKParams().getString("CK_CHANNELID");
        }
        // If the lookup yields null, the field is reset to the same "0" default that is kept when
        // there are no SDK params.
        if (mChannelID == null){ mChannelID = "0"; }

        Log.i("<JAVA>", "channel:" + mChannelID);
    }


    @Override
    public void checkState() {
    }

    @Override
    public boolean isEnabled() {
        return mInit;
    }

    @Override
    public void login(int hasLogined) {
        // A new reward listener is installed on each login call; points that arrive through it go
        // to the engine's ad-wall point handler, tagged "ck".
        CKPay.getInstance().setRewardListener(new RewardListener() {

            @Override
            public void onReward(int point) {
                VelriVel.getInstance().onAdWallPointResult("ck", point);
            }

        });
    }

    @Override
    public boolean moreGames() {
        CKSDK.getInstance().moreGame();
        return true;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        CKSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        return false;
    }

    @Override
    public void onAuthResult(boolean arg0, int arg1, String arg2, String arg3) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        CKSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onEvent(String id, String extra) {
    }

    @Override
    public void onInitResult(InitResult result) {
        mInit = true;
    }

    @Override
    public void onLoginResult(LoginResult result) {
    }

    @Override
    public void onLogout() {
    }

    @Override
    public void onNewIntent(Intent intent) {
        CKSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onPause() {
        CKSDK.getInstance().onPause();
    }


	@Override
    public void onPayResult(PayResult result) {
		// Every pay result is passed on as a success for its product id, with null as the second
		// argument and 0 as the third.
		mCallback.onPaymentSucceed(result.getProductID(), null, 0);
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onRestoreIab() {
    }

    @Override
    public void onResult(int code, String msg) {
        // Only code 2 is acted on. Any other code leaves mInit as it is, so a later onInitResult
        // can still enable payments.
        switch (code) {
        case 2: // init failed
        	mInit = false;
            break;
        }
    }

    @Override
    public void onResume() {
        CKSDK.getInstance().onResume();
    }

    @Override
    public void onStart() {
        CKSDK.getInstance().onStart();
    }

    @Override
    public void onStop() {
        CKSDK.getInstance().onStop();
    }

    @Override
    public void onSwitchAccount() {
    }

    @Override
    public void onSwitchAccount(LoginResult result) {
    }

    @Override
    public void release() {
    	CKSDK.getInstance().onDestroy();
    }

    @Override
    public void removeOrder(String name) {
    }

    @Override
    public boolean showExitDialog() {
    	// Exit is handed to the SDK. showExit builds the game's own yes/no prompt, onFinish exits
    	// without asking, and onCancle leaves the game running. The method returns true in every
    	// case.
    	CKSDK.getInstance().exitGame(new ExitIAPListener() {

            @Override
            public void showExit() {
                final Activity activity = VelriVel.getInstance().getMainActivity();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setMessage("退出游戏？")
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                    }
                                })
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        // The SDK is released before finish and System.exit(0),
                                        // because exit ends the process and nothing after it runs.
                                        CKSDK.getInstance().release();
                                        activity.finish();
                                        System.exit(0);
                                    }
                                });
                builder.create().show();
            }

			@Override
			public void onCancle() {
			}

			@Override
			public void onFinish() {
                CKSDK.getInstance().release();
                VelriVel.getInstance().getMainActivity().finish();
                System.exit(0);
			}
        });
        return true;
    }

    @Override
    public boolean startPayment(String pid, String pname, float pcost) {
    	// Without a successful init, the callback is told about the failure at once and no pay
    	// call is made; both branches return false.
    	if( !mInit ){
    		mCallback.onPaymentFailed();
    	}
    	else{
        	PayParams params = new PayParams();
            params.setProductId(pid);
            params.setBuyNum(1); // 商品数量
            // pcost is scaled by 100 to whole fen, so 6.0 gives 600. The int cast truncates, so a
            // fractional fen is dropped rather than rounded.
            params.setPrice((int) (pcost*100)); // 金额，单位：分
            params.setProductName(pname); // 商品名称
            params.setProductDesc(""); // 商品描述

            CKPay.getInstance().pay(params);
    	}
        return false;
    }
}
