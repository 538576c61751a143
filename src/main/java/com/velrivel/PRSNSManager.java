/*
 * Process-wide holder of one SNS service, set by initialize, to which each call is handed on;
 * initialize must run first, since mSNS starts null.
 */
package com.velrivel;

public class PRSNSManager {
	private static PRSNSManager instance = new PRSNSManager();

	private PRSNSInterface mSNS = null;

	public static PRSNSManager getInstance() {
		return instance;
	}

	public void initialize(PRSNSInterface sns) {
		mSNS = sns;
	}

	public void start() {
		mSNS.start();
	}

	public void show() {
		mSNS.show();
	}

	public void onPause() {
		mSNS.onPause();
	}

	public void onResume() {
		mSNS.onResume();
	}
}
