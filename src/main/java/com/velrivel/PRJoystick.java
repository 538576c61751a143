/*
 * Controller input source: it can consume key and motion events, report whether a device is
 * connected, show a cursor, and follow pause, resume and release.
 */
package com.velrivel;

import android.view.KeyEvent;
import android.view.MotionEvent;

public interface PRJoystick {
	public void initialize ();
	public boolean dispatchKeyEvent (KeyEvent event);
	public boolean dispatchGenericMotionEvent (MotionEvent event);
	public boolean hasDeviceConnected ();
	public void showCursor (boolean show);
	public void onJoyPause ();
	public void onJoyResume ();
	public void release ();
}
