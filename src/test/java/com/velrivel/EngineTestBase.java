package com.velrivel;

import static java.util.concurrent.TimeUnit.SECONDS;

import android.util.Log;

import com.ck.module.CheckCK;
import com.valsavex.ck.MainActivity;

import java.io.RandomAccessFile;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Starts MainActivity and plays the GL thread's part: frames, and the engine calls they make. */
@RunWith(RobolectricTestRunner.class)
public abstract class EngineTestBase {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;
	protected PRSurfaceView view;
	/** Calls that the recording parts got, queries left out; answers they give, by "part.method". */
	protected final List<String> parts = new ArrayList<>();
	protected final Map<String, Object> answers = new HashMap<>();
	private long mark;

	@Before
	public void startGame() throws Exception {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		view = activity.getRenderView();
		frame();
	}

	protected PRSurfaceViewRenderer renderer() {
		return ReflectionHelpers.getField(view, "mRenderer");
	}

	/** Waits for the GL thread's queue, runs one frame and returns the engine calls since the last. */
	protected String frame() throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		view.queueEvent(done::countDown);
		done.await(5, SECONDS);
		renderer().onDrawFrame(null);
		return calls();
	}

	/** The engine calls since the last look, one a line. */
	protected String calls() throws Exception {
		try (RandomAccessFile log = new RandomAccessFile(System.getenv("CLIENT_LOG"), "rw")) {
			byte[] bytes = new byte[(int) (log.length() - mark)];
			log.seek(mark);
			log.readFully(bytes);
			mark = log.length();
			return new String(bytes, "UTF-8");
		}
	}

	/** The app's log lines under a tag. */
	protected static String log(String tag) {
		StringBuilder lines = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.type == Log.INFO) lines.append(item.msg).append('\n');
		}
		return lines.toString();
	}

	@SuppressWarnings("unchecked")
	protected <T> T part(Class<T> type, String name) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, m, args) -> {
			String call = name + "." + m.getName();
			if (!m.getName().matches("(is|get|has).*")) parts.add(call + (args == null ? "" : Arrays.toString(args)));
			Object answer = answers.get(call);
			return answer != null || m.getReturnType() != boolean.class ? answer : false;
		});
	}

	/** Hands the engine recording ad walls a and b, interstitial, joystick and SNS beside the game's parts. */
	protected void recordParts() {
		VelriVel engine = VelriVel.getInstance();
		engine.initialize(1, true, new CheckCK(view), null, view, view,
				Arrays.asList(part(PRAdWallInterface.class, "a"), part(PRAdWallInterface.class, "b")),
				part(PRInterstitialAd.class, "ad"), engine.getStatistics(), part(PRJoystick.class, "joy"),
				part(PRSNSInterface.class, "sns"), engine.getOnlineParam(), "0", true, false);
		parts.clear();
	}
}
