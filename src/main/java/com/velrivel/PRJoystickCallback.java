/*
 * Per-player controller callbacks for buttons, plugging and sticks; PRSurfaceView's methods of the
 * same names reach the engine as render-thread events.
 */
package com.velrivel;

public interface PRJoystickCallback {
	public void onControllerKeyEvent (int playerOrder, int keyCode, int keydown);
	public void onControllerStateChanged (int playerOrder, boolean plugged);
	public void onControllerStickEvent (int playerOrder, float lx, float ly, float rx, float ry);
}
