/*
 * Joystick that does nothing: both dispatch methods return false, so callers see every key and
 * motion event unconsumed, and hasDeviceConnected always reports no device.
 */
package com.velrivel;

import android.view.KeyEvent;
import android.view.MotionEvent;

class PRJoystickEmpty implements PRJoystick {
	public void initialize () {

	}

	public boolean dispatchKeyEvent (KeyEvent event) {
		return false;
	}

	public boolean dispatchGenericMotionEvent (MotionEvent event) {
		return false;
	}

	public boolean hasDeviceConnected () {
		return false;
	}

	public void showCursor (boolean show) {

	}

	public void onJoyPause () {

	}

	public void onJoyResume () {

	}

	public void release () {

	}
}
