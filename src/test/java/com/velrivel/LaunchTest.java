/*
 * Checks start-up and shutdown: the splash screen hands over to MainActivity after two seconds,
 * the engine comes up with the game's statistics and online-parameter parts and reports the first
 * surface size in AppInit, and activity lifecycle steps reach the recording parts, both statistics
 * services and the native side in a fixed order.
 */
package com.velrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ck.module.OnlineParamCK;
import com.ck.module.StatisticsCK;
import com.ck.sdk.SplashActivity;
import com.prstatistics.umeng.PRStatisticsUmeng;
import com.valsavex.ck.MainActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends EngineTestBase {
	@Test
	public void splashShowsItsArtThenOpensTheGameAfterTwoSeconds() {
		// Creating the splash alone is enough to schedule the handover that the main looper runs
		// later.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
		ViewGroup content = splash.findViewById(android.R.id.content);
		assertTrue(((ImageView) content.getChildAt(0)).getDrawable() != null);
		// At 1990 ms nothing has started; ten more milliseconds reach 2000, when MainActivity
		// starts and the splash finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1990));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void engineStartsWithTheGamesPartsAndTheSurfaceSize() throws Exception {
		VelriVel engine = VelriVel.getInstance();
		// The game's parts: Umeng as the main statistics, StatisticsCK as the second, and
		// OnlineParamCK for parameters.
		assertTrue(engine.getStatistics() instanceof PRStatisticsUmeng);
		assertTrue(engine.getStatisticsSec() instanceof StatisticsCK);
		assertTrue(engine.getOnlineParam() instanceof OnlineParamCK);
		assertTrue(engine.isRMBMode());
		// 800 by 480 must appear in the AppInit line after the device fields.
		renderer().onSurfaceChanged(null, 800, 480);
		String files = activity.getFilesDir().getPath() + "/";
		// The files, doc and cache folders are passed with trailing slashes, and doc is created
		// under the files folder.
		assertEquals("AppInit(robolectric, 9774d56d682e549x, object, 800, 480, 1, en_US, " + files + ", " + files + "doc/, "
				+ activity.getCacheDir().getPath() + "/, , 0, true, true)\n", frame());
		assertTrue(new File(files + "doc").isDirectory());
		// The UUID is the same id that the AppInit line carried.
		assertEquals(engine.getUUID(), "9774d56d682e549x");
	}

	@Test
	public void lifecycleReachesThePartsStatisticsAndTheEngine() throws Exception {
		// Recording parts replace the ad walls, interstitial, joystick and SNS, so their lifecycle
		// calls land in parts.
		recordParts();
		controller.pause();
		assertEquals("AppEnterBackground()\n", frame());
		// Stopping, restarting and resuming yields exactly one AppEnterForeground.
		controller.stop().restart().resume();
		assertEquals("AppEnterForeground()\n", frame());
		controller.destroy();
		// Ad walls a and b get stop, restart and start but never pause, resume or destroy; walls
		// stop before the interstitial yet restart and start after it, and the joystick is
		// released before the interstitial is destroyed.
		assertEquals("[joy.onJoyPause, sns.onPause, ad.onPause, a.onStop, b.onStop, ad.onStop, ad.onRestart, a.onRestart, b.onRestart,"
				+ " ad.onStart, a.onStart, b.onStart, joy.onJoyResume, sns.onResume, ad.onResume, joy.release, ad.onDestroy]", parts.toString());
		// Umeng logs onResume at start-up, then pause, resume, and onKillProcess on destroy.
		assertEquals("onResume\nonPause\nonResume\nonKillProcess\n", log("MobclickAgent"));
		// CKSDK also logs start-up lines, so only the tail of its log is checked.
		assertTrue(log("CKSDK").endsWith("onPause\nonStop\nonStart\nonResume\nonDestroy\n"));
	}
}
