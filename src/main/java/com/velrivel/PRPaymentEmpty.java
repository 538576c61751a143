/*
 * A do-nothing payment backend: lifecycle hooks are empty, every boolean method returns false, and
 * startPayment reports success at once through the callback given to the constructor.
 */
package com.velrivel;

import android.content.Intent;
import android.content.res.Configuration;

class PRPaymentEmpty implements PRPaymentPart {
	private PRPaymentCallback mCallback;

	public void onStart () {

	}
	
	public void onStop () {
		
	}
	
	public void onPause () {
		
	}
	
	public void onResume () {
	}

	public void onRestart () {
		
	}
	
	public void onNewIntent(Intent intent) {
		
	}
	
	public void release () {
		
	}
	
	public boolean onActivityResult (int a, int b, Intent c) {
		return false;
	}
	
	public void onEvent (String eid, String label) {

	}
	
	public boolean moreGames (){
		return false;
	}
	
	public boolean showExitDialog (){
		return false;
	}
	
	public void login (int idx) {
		
	}
	
	public void checkState (){
		
	}
	
	public void removeOrder(String o){
		
	}
	
	public boolean isEnabled () {
		return false;
	}

	/**
	 * Grants the product immediately: the callback gets a null order id and payment index 0, price
	 * and orderId are ignored, yet false is returned.
	 */
	public boolean startPayment (String productId, String orderId, float price) {
		mCallback.onPaymentSucceed(productId, null, 0);
		return false;
	}
	
	public void onRestoreIab(){
		
	}
	
	public PRPaymentEmpty (PRPaymentCallback callback) {
		mCallback = callback;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}
}
