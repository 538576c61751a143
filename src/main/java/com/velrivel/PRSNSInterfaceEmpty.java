/*
 * SNS service whose start, show, pause and resume all do nothing.
 */
package com.velrivel;

class PRSNSInterfaceEmpty implements PRSNSInterface {
	public void start () {

	}

	public void show () {

	}

	public void onPause () {

	}

	public void onResume () {

	}
}
