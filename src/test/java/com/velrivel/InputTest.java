/*
 * Feeds touch, key, controller and battery input into the activity and view and checks which
 * native calls the next frame makes, and in what order. Input is queued as render-thread events
 * and reaches the native log only when frame runs them. The touch helper builds multi-pointer
 * MotionEvents whose pointer ids start at 5, so the log shows ids rather than indexes.
 */
package com.velrivel;

import static android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;

public class InputTest extends EngineTestBase {
	/** A touch event whose pointers have ids 5, 6, ... at the given x, y pairs. */
	private static MotionEvent touch(int action, float... xy) {
		// Each pointer takes an x and a y, so four floats give two pointers.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			// Ids start at 5 so the expected calls prove that pointer ids reach the engine, not
			// indexes 0 and 1.
			props[i].id = 5 + i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Zero times, meta state, buttons, device, edges, source and flags, with precision 1, are
		// enough for the view to read.
		return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void touchesReachTheEngineByPointerIdInOrder() throws Exception {
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 20));
		// The shift places pointer index 1 in the action, so only pointer 6 begins here, at 30,
		// 40.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << ACTION_POINTER_INDEX_SHIFT), 10, 20, 30, 40));
		// A move reports every pointer present, in pointer order.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 11, 21, 31, 41));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_CANCEL, 11, 21));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 11, 21, 31, 41));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 32, 42));
		// Cancel and pointer-up together yield one end for pointer 5 at 11, 21, and no end for
		// pointer 6 ever reaches the engine.
		assertEquals("AppTouchBegin(5, 10, 20)\nAppTouchBegin(6, 30, 40)\nAppTouchMove(5, 11, 21)\nAppTouchMove(6, 31, 41)\n"
				+ "AppTouchEnd(5, 11, 21)\nAppTouchEnd(5, 32, 42)\n", frame());
	}

	@Test
	public void onlyTheFirstBackPressReachesTheEngine() throws Exception {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The view consumes the first back press.
		assertTrue(view.dispatchKeyEvent(back));
		// A repeat of the held back key, with repeat count 1, must not send a second AppKeyDown.
		view.dispatchKeyEvent(KeyEvent.changeTimeRepeat(back, 0, 1));
		// Key A reaches nothing either, so the frame shows a single call.
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		assertEquals("AppKeyDown(0)\n", frame());
	}

	@Test
	public void framesRunQueuedEventsThenReportJoystickPlugging() throws Exception {
		// Recording parts let the joystick's connection be answered from the answers map.
		recordParts();
		answers.put("joy.hasDeviceConnected", true);
		// Calls made off the GL thread are queued, then run in order at the next frame.
		VelriVel.getInstance().OnEventKeydown(0);
		VelriVel.getInstance().ChangeLoginState();
		// Queued events run first; then the frame reports the joystick as plugged for player 0.
		assertEquals("AppKeyDown(0)\nAppChangeToLogin()\nAppJoystickStateChanged(0, 1)\n", frame());
		// An unchanged connection is not reported again.
		assertEquals("", frame());
		// With no answer left, the proxy returns false, so the next frame reports the joystick
		// unplugged.
		answers.remove("joy.hasDeviceConnected");
		assertEquals("AppJoystickStateChanged(0, 0)\n", frame());
	}

	@Test
	public void joystickCursorButtonsSticksAndPluggingReachTheirPlaces() throws Exception {
		recordParts();
		// With f10(1) called first, a gamepad button makes the joystick show its cursor before it
		// is handed the key.
		PRClientNativeFunc.f10(1);
		KeyEvent button = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A);
		activity.dispatchKeyEvent(button);
		assertEquals("[joy.showCursor[true], joy.dispatchKeyEvent[" + button + "]]", parts.toString());
		// Calling the view's controller callbacks directly checks how they map to native calls
		// without any device.
		view.onControllerKeyEvent(1, 96, 1);
		view.onControllerStickEvent(1, 0.5f, -0.5f, 0, 1);
		view.onControllerStateChanged(1, false);
		assertEquals("AppJoystickButtonEvent(1, 96, 1)\nAppJoystickAxis(1, 0.5, -0.5, 0, 1)\nAppJoystickStateChanged(1, 0)\n", frame());
	}

	@Test
	public void batteryLevelReachesTheEngineInPercent() throws Exception {
		// Level 30 on a scale of 50 must reach the engine as 30 * 100 / 50 = 60 percent.
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 50));
		// The broadcast is delivered on the main looper, which must be idled before the frame can
		// see it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("AppOnBatteryStateChanged(60)\n", frame());
	}
}
