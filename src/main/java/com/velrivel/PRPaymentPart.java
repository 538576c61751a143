/*
 * Contract that each payment back end meets so PRPaymentManager can drive it: lifecycle and intent
 * hooks forwarded from the activity, startPayment with a price the manager has already adjusted,
 * and boolean results that tell the manager what the back end handled.
 */
package com.velrivel;

import android.content.Intent;
import android.content.res.Configuration;

public interface PRPaymentPart {

    public void checkState();
    public void login(int hasLogined);
    public boolean moreGames();
    public boolean onActivityResult(int requestCode, int resultCode, Intent data);
    public void onConfigurationChanged(Configuration newConfig);
    public void onNewIntent(Intent intent);
    public void onEvent(String id, String extra);
    public void onPause();
    public void onRestart();
    public void onResume();
    public void onStart();
    public void onStop();
    public void release();
    public boolean showExitDialog();
    public boolean startPayment(String name, String order, float price);
    public boolean isEnabled();
    public void onRestoreIab();
    public void removeOrder(String name);
}
