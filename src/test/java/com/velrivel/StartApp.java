/*
 * Boots the splash screen and then the main activity, and prints a few rendered frames to stdout.
 */
package com.velrivel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ck.sdk.SplashActivity;
import com.valsavex.ck.MainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Starts the app under Robolectric, its host, as the README says; not one of the tests. */
public class StartApp extends EngineTestBase {
	/**
	 * Replaces the base setup. Idling two seconds of virtual time lets the splash start its next
	 * activity, whose intent then builds MainActivity.
	 */
	@Before
	@Override
	public void startGame() throws Exception {
		ShadowLog.stream = System.out;
		calls();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		controller = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
		activity = controller.get();
		view = activity.getRenderView();
	}

	/**
	 * Sets a 1280x720 surface, then prints three frames' engine output.
	 */
	@Test
	public void start() throws Exception {
		renderer().onSurfaceChanged(null, 1280, 720);
		for (int i = 0; i < 3; i++) {
			System.out.print(frame());
		}
	}
}
