/*
 * Interstitial ad that is shown on request and follows the activity's lifecycle and back presses.
 */
package com.velrivel;

public interface PRInterstitialAd {
	public void showAd ();
	public boolean onBackPressed ();
	public void onStart ();
	public void onRestart ();
	public void onResume ();
	public void onPause ();
	public void onStop ();
	public void onDestroy ();
}
