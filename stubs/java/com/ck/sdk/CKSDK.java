/*
 * Stand-in for the CK channel SDK, outside code that no registry here serves. It reads the app's
 * parameters from assets/ck_sdk.properties, reports its init result to the listener and logs the
 * other calls; login, billing and rewards are CKPay's.
 */
package com.ck.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ck.sdk.interfaces.ExitIAPListener;

import java.io.InputStream;
import java.util.Properties;

public class CKSDK {
    private static final String TAG = "CKSDK";
    private static CKSDK instance = new CKSDK();

    private ICKSDKListener mListener;
    private Activity mActivity;
    private SDKParams mParams;

    public static CKSDK getInstance() {
        return instance;
    }

    public void setSDKListener(ICKSDKListener listener) {
        mListener = listener;
    }

    public ICKSDKListener getSDKListener() {
        return mListener;
    }

    /** Reads the parameters, then answers on the main thread, as the SDK does once it is ready. */
    public void init(Activity activity) {
        mActivity = activity;
        mParams = null;
        getGamePersonalCfg();
        final ICKSDKListener listener = mListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mParams != null) listener.onInitResult(new InitResult());
                else listener.onResult(2, "init failed");
            }
        });
    }

    public SDKParams getSDKParams() {
        return mParams;
    }

    public void getGamePersonalCfg() {
        Log.i(TAG, "getGamePersonalCfg");
        try (InputStream in = mActivity.getAssets().open("ck_sdk.properties")) {
            Properties properties = new Properties();
            properties.load(in);
            mParams = new SDKParams(properties);
        } catch (Exception e) {
            Log.e(TAG, "no parameters", e);
        }
    }

    /** The stand-in has no carrier billing. */
    public String getCarriersSubfix() {
        return null;
    }

    public void onEvent(String eventId, String value) {
        Log.i(TAG, "onEvent " + eventId + " " + value);
    }

    public void moreGame() {
        Log.i(TAG, "moreGame");
    }

    /** Leaves the exit dialog to the game. */
    public void exitGame(ExitIAPListener listener) {
        listener.showExit();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged " + newConfig.orientation);
    }

    public void onStart() {
        Log.i(TAG, "onStart");
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onStop() {
        Log.i(TAG, "onStop");
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
    }

    public void release() {
        Log.i(TAG, "release");
    }
}
