/*
 * SNS service that is started, shown, and paused or resumed along with the activity.
 */
package com.velrivel;

public interface PRSNSInterface {
	public void start ();
	public void show ();
	public void onPause ();
	public void onResume ();
}
