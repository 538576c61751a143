/*
 * Checks how the engine learns and reports device facts: the Android id or telephony id becomes
 * the UUID with colons turned into dashes, with a Wi-Fi address as fallback; the OBB file name;
 * folder copying with copyDoc; and PRHttp.Post's form encoding and status handling. The engine is
 * driven through EngineTestBase's renderer and frame helpers, and the native call log is read
 * back.
 */
package com.velrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class DeviceTest extends EngineTestBase {
	@Test
	public void androidIdReachesTheEngineWithDashes() throws Exception {
		// The stored id has colons, which must come out as dashes both in the AppInit line and
		// from getUUID.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1:b2:c3");
		// onSurfaceChanged is what starts the engine, so the 8 by 6 size shows up in the AppInit
		// line.
		renderer().onSurfaceChanged(null, 8, 6);
		assertTrue(frame().startsWith("AppInit(robolectric, a1-b2-c3, object, 8, 6, "));
		assertEquals("a1-b2-c3", VelriVel.getInstance().getUUID());
	}

	@Test
	public void deviceIdModeTakesTheTelephonyIdThenTheWifiAddress() throws Exception {
		VelriVel engine = VelriVel.getInstance();
		// Re-initialising through initializeOld selects the device-id mode named by this test,
		// with the view passed as both view arguments.
		engine.initializeOld(null, null, view, view, Collections.emptyList(), null, null, null, null, null, false);
		// Without READ_PHONE_STATE the telephony id cannot be read.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId("35:20");
		renderer().onSurfaceChanged(null, 8, 6);
		// This frame only drains the AppInit call; its text is not checked here.
		frame();
		assertEquals("35-20", engine.getUUID());
		// With no telephony id, the UUID falls back to an address of six or seven hex pairs joined
		// by dashes.
		shadowOf(phone).setDeviceId(null);
		renderer().onSurfaceChanged(null, 8, 6);
		frame();
		// The UUID doubles as the failure message, so a mismatch shows what was produced.
		assertTrue(engine.getUUID(), engine.getUUID().matches("([0-9a-f]{2}-){5,6}[0-9a-f]{2}"));
	}

	@Test
	public void obbFileNameNamesMainOrPatchVersionAndPackage() {
		// getObbFileName is private, so it is reached by reflection; true gives a main file and
		// false a patch file, each followed by the version and the package.
		assertEquals("main.3.com.syvovel.alck.obb", ReflectionHelpers.callInstanceMethod(VelriVel.getInstance(), "getObbFileName",
				ClassParameter.from(int.class, 3), ClassParameter.from(boolean.class, true)));
		assertEquals("patch.2.com.syvovel.alck.obb", ReflectionHelpers.callInstanceMethod(VelriVel.getInstance(), "getObbFileName",
				ClassParameter.from(int.class, 2), ClassParameter.from(boolean.class, false)));
	}

	@Test
	public void copyDocCopiesAFolderTree() throws Exception {
		// A nested folder makes the copy recurse, and the checks on sub/b.txt prove that it did.
		File src = new File(activity.getFilesDir(), "src");
		new File(src, "sub").mkdirs();
		Files.write(new File(src, "a.txt").toPath(), "A".getBytes());
		Files.write(new File(src, "sub/b.txt").toPath(), "B".getBytes());
		String dst = activity.getFilesDir() + "/dst";
		VelriVel.getInstance().copyDoc(src.getPath(), dst);
		assertEquals("A", new String(Files.readAllBytes(new File(dst, "a.txt").toPath())));
		assertEquals("B", new String(Files.readAllBytes(new File(dst, "sub/b.txt").toPath())));
	}

	@Test
	public void postSendsTheFormAndReadsTheBodyOnlyOn200() throws Exception {
		// Port 0 lets the system pick a free port, which is read back from getAddress below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = ("got " + new String(exchange.getRequestBody().readAllBytes())).getBytes();
			// Only the /ok path answers 200; every other path gets 500 with the same echoed body.
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 500, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort();
			// The echo shows the form is URL-encoded: the space becomes + and & becomes %26.
			assertEquals("got name=a+b%26c", PRHttp.Post(url + "/ok", Collections.singletonMap("name", "a b&c")));
			// A 500 answer yields an empty string even though a body was sent.
			assertEquals("", PRHttp.Post(url + "/fail", Collections.singletonMap("name", "a")));
		} finally {
			// Stopping with no delay releases the server even when an assertion fails.
			server.stop(0);
		}
	}
}
