/*
 * Bridges an Android activity to a native game engine that runs on the GL render thread, through
 * one shared instance. Most UI-thread callbacks (touch, joystick, keyboard, payment, SNS,
 * lifecycle) post a Runnable through the render view's queueEvent, and that Runnable adds an event
 * object to mEventList. onRenderThreadUpdate then drains that queue in order each frame before
 * calling the native frame update. The expected call order is preInitialize to store the activity,
 * then initialize or one of its wrappers to install services, then onAppInit with the surface
 * size, then onRenderThreadInit to hand paths, locale and device ID to native code. The lifecycle
 * methods forward to the payment, statistics, joystick, ad and SNS managers.
 */
package com.velrivel;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLES20;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class VelriVel {

	/**
	 * Created on the first getInstance call; every later call returns that same object.
	 */
	private static VelriVel instance = null;
	/**
	 * Set only by preInitialize; nearly every method dereferences it, so preInitialize must run
	 * before anything else.
	 */
	private PRActivity mActivity;
	/**
	 * mWidth, mHeight and mDensity stay at their constructor defaults until onAppInit supplies the
	 * surface size; onRenderThreadInit uses them for the viewport and AppInit.
	 */
	private int mWidth;
	private int mHeight;
	private float mDensity;
	/**
	 * Used only to build the main OBB path in onRenderThreadInit.
	 */
	private int mObbVersion;
	/**
	 * When true, getDeviceID uses ANDROID_ID; when false, it uses the telephony or MAC route.
	 */
	private boolean mNewUUIDMode;
	private boolean mRMBMode;

	private String mChannelID;
	private boolean mHdMode;

	/**
	 * Empty until onRenderThreadInit fills it with colons replaced by dashes; getUUID returns this
	 * cached value.
	 */
	private String mDeviceID;
	public static VelriVel getInstance() {
		if ( instance == null ) {
			instance = new VelriVel();
		}
		return instance;
	}

	public VelriVel() {
		mWidth = 0;
		mHeight = 0;
		mDensity = 1.0f;
		mObbVersion = 1;
		mNewUUIDMode = false;
		mRMBMode = false;
		mChannelID = "";
		mHdMode = false;
		mDeviceID = "";
		mMusicEnabled = true;

		// A thread-safe queue, because onAppInit adds to it directly from its caller's thread
		// while the other producers add from the render thread.
		mEventList = new LinkedBlockingQueue<PRRenderThreadEvent>();
	}

	/**
	 * Example: version 3, mainObb true and package p give "main.3.p.obb"; with mainObb false it is
	 * "patch.3.p.obb".
	 */
	private String getObbFileName(int version, boolean mainObb) {
		String baseFileName;
		if ( mainObb ) {
			baseFileName = "main.";
		} else {
			baseFileName = "patch.";
		}
		baseFileName += version;
		String packageName = mActivity.getPackageName();
		baseFileName = baseFileName + "." + packageName + ".obb";

		return baseFileName;
	}

	/**
	 * Returns an empty string when the OBB directory is unavailable; the file itself is never
	 * checked for existence.
	 */
	private String getObbFilePath(int version, boolean mainObb) {
		String obbFileName = getObbFileName(version, mainObb);
		File f = mActivity.getObbDir();
		if ( f != null && f.getAbsolutePath() != null ) {
			return f.getAbsolutePath() + File.separator + obbFileName;
		}

		return "";
	}

	public PRSurfaceView getRenderView() {
		return mActivity.getRenderView();
	}

	/**
	 * Runs a shell cat of the wlan0 address file and keeps only the first line, trimmed; if the
	 * command fails with IOException or prints nothing, a fixed fallback string is returned, so
	 * the result is never null.
	 */
	private String getMac() {
		String macSerial = null;
		String num = "";
		try {
			Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			while (num != null) {
				num = input.readLine();
				if (num != null) {
					macSerial = num.trim();// 去空格
					break;
				}
			}
			input.close();
			pp.destroy();

		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return macSerial != null ? macSerial : "00:30:98:72:32:47:99";
	}

	// telephony device ID, falling back to the Wi-Fi MAC address
	public String getDeviceIDOld() {
		// Any exception thrown while obtaining the telephony ID, and also a null ID, lead to the
		// same MAC lookup, so this method never returns null.
		String features = "";
		try {
			TelephonyManager tm = (TelephonyManager)this.mActivity.getSystemService(Context.TELEPHONY_SERVICE);
			features = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
			features = getMac();
		}
		if ( features == null ) {
			features = getMac();
		}
		return features;
	}

	public String getAndroidID() {
		return Settings.Secure.getString(this.mActivity.getApplicationContext().getContentResolver(),android.provider.Settings.Secure.ANDROID_ID); 
	}

	/**
	 * In either mode the result is never null: the ANDROID_ID branch substitutes a fixed string
	 * when the setting is null or empty.
	 */
	public String getDeviceID() {
		String ret = "";
		if ( mNewUUIDMode ) {
			ret = getAndroidID();
			if ( ret == null || ret.length() <= 0 ) {
				ret = "9774d56d682e549x";
			}
		} else {
			ret = getDeviceIDOld();
		}
		return ret;
	}

	private PRInterstitialAd mInterstitialAd;

	/**
	 * Recursively copies a directory tree. mkdir creates only one level, so the parent of
	 * targetPath must exist; subdirectories are created top-down by the recursion. If srcPath
	 * lists nothing, only the target directory is made. A failure on one file is printed and the
	 * loop goes on to the next.
	 */
	public void copyDoc(String srcPath , String targetPath){
		File newfile1 = new File(targetPath);
		newfile1.mkdir();
		File file = new File(srcPath);
		File[] files = file.listFiles();
		if(files != null)
		{
			for(File onefile : files)
			{
				if(onefile.isDirectory())
				{
					copyDoc(onefile.getPath(), targetPath+"/"+onefile.getName());
				}else{
					try{
						byte[] buffer;
						try (FileInputStream fs = new FileInputStream(onefile)) {
							// Each file is read into a single buffer sized by available() and then
							// written out whole.
							buffer = new byte[fs.available()];
							fs.read(buffer);
						}

						try (FileOutputStream fsw = new FileOutputStream(targetPath+"/"+onefile.getName())) {
							fsw.write(buffer);
						}
					}catch (Exception e) {
						e.printStackTrace();

					}  
				}
			}
		}
	}

	/**
	 * Schedules a wake-up alarm that broadcasts to PRNotificationReceiver. Example: at now = 5,000
	 * ms and afterSecond = 10, delaytime is 15,000 and id is 15. The id doubles as the
	 * PendingIntent request code, so two notifications due in the same second share it, and
	 * FLAG_UPDATE_CURRENT makes the later extras replace the earlier ones.
	 */
	public void createNotification(long afterSecond, String tickerText, String contentText) {
		if ( contentText == null || contentText.length() <= 0 ) {
			contentText = mActivity.getString(R.string.app_name);
		}

		// afterSecond is a long, so the multiplication is done in long arithmetic.
		long delaytime = System.currentTimeMillis() + 1000 * afterSecond; 

		int id = (int) (delaytime / 1000);
		Intent intent = new Intent(mActivity, PRNotificationReceiver.class);
		intent.putExtra("id", id);
		intent.putExtra("ticker", tickerText);
		intent.putExtra("title", contentText);
		PendingIntent pi = PendingIntent.getBroadcast(mActivity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, delaytime, pi);
	}

	public PROnlineStatistics getStatistics() {
		return mStatistics;
	}
	public PROnlineParam getOnlineParam() {
		return mOnlineParam;
	}
	public Activity getMainActivity() {
		return mActivity;
	}

	public void ChangeLoginState() {
		// The Runnable runs on the render thread and only enqueues the event; the event is
		// processed at the next onRenderThreadUpdate. The other queueEvent methods below follow
		// the same pattern.
		this.getRenderView().queueEvent( new Runnable() {
			@Override
			public void run() {
				mEventList.add(new PREventChangeLogin());
			}
		});
	}

	public void JoystickButtonEvent(final int inPlayerOrder,  final int inKeyCode,  final int inKeydown) {
		this.getRenderView().queueEvent( new Runnable() {
			@Override
			public void run() {
				mEventList.add(new PREventJoystickButtonEvent(inPlayerOrder, inKeyCode, inKeydown));
			}
		});
	}

	public void JoystickEvent(final int inPlayerOrder, final float inLx, final float inLy, final float inRx, final float inRy) {
		this.getRenderView().queueEvent( new Runnable() {
			@Override
			public void run() {
				mEventList.add(new PREventJoystickEvent(inPlayerOrder, inLx, inLy, inRx, inRy));
			}
		});
	}

	public void JoystickStateChanged(final int playerOrder, final boolean pluged) {
		this.getRenderView().queueEvent( new Runnable() {
			@Override
			public void run() {
				mEventList.add(new PREventJoystickStateChanged(playerOrder, pluged));
			}
		});
	}

	public void OnEventKeydown(final int keycode) {
		this.getRenderView().queueEvent( new Runnable() {
			@Override
			public void run() {
				mEventList.add(new PREventKeyDown(keycode));
			}
		});
	}

	public void OnTouchBegin(final int idx, final float x, final float y) {
		this.getRenderView().queueEvent( new Runnable() {
			@Override
			public void run() {
				mEventList.add(new PREventTouchBegin(idx, x, y));
			}
		});
	}

	public void OnTouchEnd(final int idx, final float x, final float y) {
		this.getRenderView().queueEvent( new Runnable() {
			@Override
			public void run() {
				mEventList.add(new PREventTouchEnd(idx, x, y));
			}
		});
	}

	public void OnTouchEvent(final int idx, final float x, final float y){
		this.getRenderView().queueEvent( new Runnable() {
			@Override
			public void run() {
				mEventList.add(new PREventTouchEvent(idx, x, y));
			}
		});
	}

	/**
	 * Sends one OnTouchEvent per pointer, keyed by pointer ID rather than index, so each finger
	 * keeps the same idx across moves.
	 */
	public void OnTouchEvent(MotionEvent e) {
		int pointerCount = e.getPointerCount();
		for ( int i = 0; i < pointerCount; ++ i ) {
			int pid = e.getPointerId(i);
			float x = e.getX(i);
			float y = e.getY(i);
			OnTouchEvent(pid, x, y);
		}
	}

	void setKeyboardInput(final String content, final int all) {
		this.getRenderView().queueEvent( new Runnable() {
			@Override
			public void run() {
				String _content = content;
				// Null input is turned into an empty string before it reaches the event.
				if ( _content == null ) _content = "";
				mEventList.add(new PREventKeyboardInput(_content, all));
			}
		} );
	}

	public void setPaymentOrder(final String productId, final String orderId, final int paymentIndex) {
		this.getRenderView().queueEvent( new Runnable() {
			@Override
			public void run() {
				mEventList.add(new PREventPayment(productId, orderId, paymentIndex));
			}
		} );
	}

	public boolean onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Returns whether the payment manager handled the result.
		return PRPaymentManager.onActivityResult(requestCode, resultCode, data);
	}

	public void onAdWallPointResult(final String name, final int points) {
		this.getRenderView().queueEvent( new Runnable() {
			@Override
			public void run() {
				mEventList.add(new PREventAdWallPointResult(name, points));
			}
		} );
	}

	/**
	 * Unlike the other event producers, this adds PREventInitRender directly on the calling
	 * thread, without going through queueEvent.
	 */
	public void onAppInit(int width, int height) {
		mWidth = width;
		mHeight = height;
		mDensity = mActivity.getResources().getDisplayMetrics().density;
		mEventList.add(new PREventInitRender());
	}

	public boolean onBackPressed() {
		// Returns true only when an interstitial ad exists and reports that it consumed the back
		// press.
		if ( mInterstitialAd != null ) {
			return mInterstitialAd.onBackPressed();
		} else {
			return false;
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		PRPaymentManager.onConfigurationChanged(newConfig);
	}

	public void onDestroy() {
		PRPaymentManager.release();
		if ( mStatistics != null ) mStatistics.release();
		if ( mJoystick != null ) mJoystick.release();
		if ( mInterstitialAd != null ) mInterstitialAd.onDestroy();
	}

	public void onEvent(String eventId, String value) {
		if ( mStatistics != null ) 
			mStatistics.onEvent(eventId, value);
		// Each event goes to the primary statistics and also to the secondary one when
		// setStatisticsSec has installed it.
		PROnlineStatistics stat = VelriVel.getInstance().getStatisticsSec();
		if ( stat != null ) 
			stat.onEvent(eventId, value);
	}

	public void onNewIntent(Intent intent) {
		PRPaymentManager.onNewIntent(intent);
	}

	public void onOnlineParamResult(final String key, final String value) {
		this.getRenderView().queueEvent( new Runnable() {
			@Override
			public void run() {
				mEventList.add(new PREventOnlineParamResult(key, value));
			}
		} );
	}

	public void onPause() {
		// mStatistics and mJoystick are dereferenced without checks; initialize guarantees they
		// are non-null by substituting empty implementations, so it must run before the first
		// pause.
		mStatistics.onPause();
		mJoystick.onJoyPause();
		PRPaymentManager.onPause();
		PRSNSManager.getInstance().onPause();
		if ( mInterstitialAd != null ) mInterstitialAd.onPause();
		// The background notice calls native code on the render thread directly instead of going
		// through mEventList.
		getRenderView().queueEvent(new Runnable() {
			@Override
			public void run() {
				PRClientNativeFunc.getInstance().AppEnterBackground();
			}
		});
	}

	public void onPaymentProductInfo(final String productsList, final String payPointForbidenList, final String cheatForbidenList) {
		this.getRenderView().queueEvent( new Runnable() {
			@Override
			public void run() {
				mEventList.add(new PREventProductInfo(productsList, payPointForbidenList, cheatForbidenList));
			}
		});
	}

	/**
	 * Runs on the render thread once the surface exists. It sets the full-surface viewport,
	 * ensures a doc directory under the files directory, and builds a locale tag such as "zh_CN",
	 * or just "en" when the country is empty. It then gathers the main OBB path, device ID and
	 * model and passes all of them to AppInit.
	 */
	public void onRenderThreadInit() {
		GLES20.glViewport(0, 0, mWidth, mHeight);
		File filesDir = mActivity.getFilesDir();
		File cacheDir = mActivity.getCacheDir();

		String filesPath = filesDir.getPath() + "/";
		String savePath = filesDir.getPath() + "/doc/";
		String cachePath = cacheDir.getPath() + "/";

		File f = new File(filesPath + "doc");
		// mkdir returns false when the directory already exists, so only a directory that still
		// does not exist is logged.
		if (!f.mkdir() && !f.exists()){  
			Log.i("mkdir doc error", f.getAbsolutePath());
		}

		String language = mActivity.getResources().getConfiguration().locale.getLanguage();
		String country = mActivity.getResources().getConfiguration().locale.getCountry();
		if ( language == null ) language = "en";
		if (country != null && country.length() > 0) {
			language = language + "_" + country;
		}
		Log.i("language:", language);

		String versionPath = getObbFilePath(mObbVersion, true);

		mDeviceID = getDeviceID();
		String model  = "android_unknown";
		if ( android.os.Build.MODEL != null ) model = android.os.Build.MODEL;

		// Example: "aa:bb:cc" becomes "aa-bb-cc".
		mDeviceID = mDeviceID.replace(':', '-');
		PRClientNativeFunc.getInstance().AppInit( model, mDeviceID, mActivity.getAssets(), mWidth, mHeight, mDensity, language, filesPath, savePath, cachePath, versionPath, mChannelID, mMusicEnabled, mHdMode);
	}

	public void onSNSPlayerChanged(final String name, final String id) {
		this.getRenderView().queueEvent( new Runnable() {
			@Override
			public void run() {
				mEventList.add(new PREventSNSPlayerChanged(name, id));
			}
		});
	}

	public void onRenderThreadUpdate() {
		// Each event is removed only after Process returns, so an exception leaves that event at
		// the head of the queue. Events enqueued on this thread during processing are handled in
		// the same loop. onUpdateFrame runs once per call, after the queue is empty.
		PRRenderThreadEvent e = mEventList.peek();
		while ( e != null ) {
			e.Process();
			mEventList.remove();
			e = mEventList.peek();
		}
		PRClientNativeFunc.getInstance().onUpdateFrame();    	
	}

	public void onRestart() {
		if ( mInterstitialAd != null ) mInterstitialAd.onRestart();
		PRAdWallManager.onRestart();
		PRPaymentManager.onRestart();
	}

	public void onResume() {
		mStatistics.onResume();
		mJoystick.onJoyResume();
		PRPaymentManager.onResume();
		PRSNSManager.getInstance().onResume();
		if ( mInterstitialAd != null ) mInterstitialAd.onResume();
		this.getRenderView().queueEvent( new Runnable() {
			@Override
			public void run() {
				// Resume is signalled with code 0; onStop sends code 2.
				mEventList.add(new PREventActivityEvent(0));
			}
		});
	}

	public void onSNSNotification() {
		this.getRenderView().queueEvent( new Runnable() {
			@Override
			public void run() {
				mEventList.add(new PREventSNSNotification());
			}
		});
	}

	public void onStart() {
		if ( mInterstitialAd != null ) mInterstitialAd.onStart();
		PRAdWallManager.onStart();
		PRPaymentManager.onStart();
	}

	public void onStop() {
		PRPaymentManager.onStop();
		PRAdWallManager.onStop();
		if ( mInterstitialAd != null ) mInterstitialAd.onStop();
		this.getRenderView().queueEvent( new Runnable() {
			@Override
			public void run() {
				mEventList.add(new PREventActivityEvent(2));
			}
		});
	}

	public void onUIThreadFirstRun() {
		PRSNSManager.getInstance().start();
		PRAdWallManager.onFirstRun();
	}

	/**
	 * Only stores the activity and always returns true; no other setup happens here.
	 */
	public boolean preInitialize(PRActivity activity) {
		mActivity = activity;
		return true;
	}

	public void setChannel(int channelType) {
		// Passes the channel type as a decimal string straight to native code on the caller's
		// thread, bypassing the event queue.
		PRClientNativeFunc.getInstance().AppEventOnOnlineConfigParamResult("channel_type", "" + channelType);
	}

	private boolean mMusicEnabled;

	private Queue<PRRenderThreadEvent> mEventList;

	private PROnlineStatistics mStatistics;
	private PROnlineParam mOnlineParam;

	private PROnlineStatistics mStatisticsSec;
	private PRJoystick mJoystick;

	public PROnlineStatistics getStatisticsSec() {
		return mStatisticsSec;
	}

	public PRJoystick getJoystick() {
		return mJoystick;
	}

	public void setStatisticsSec(PROnlineStatistics s) {
		mStatisticsSec = s;
	}

	public void setRMBMode(boolean rmbMode) {
		mRMBMode = rmbMode;
	}

	public void setInterstitialAd(PRInterstitialAd ad) {
		mInterstitialAd = ad;
	}
	public void showAd() {
		if ( this.mInterstitialAd != null ) {
			mInterstitialAd.showAd();
		}
	}
	public boolean isRMBMode() {
		return this.mRMBMode;
	}

	public String getUUID() {
		return this.mDeviceID;
	}

	/**
	 * Fixes OBB version 1, device-ID mode off, channel "0" and music on. initializeWithAndroidID
	 * below differs only in turning the ANDROID_ID mode on.
	 */
	public boolean initializeOld(PRPaymentPart part1, PRPaymentPart part2, PRPaymentCallback payCallback, PRAdWallCallback awCallback, List<PRAdWallInterface> awInterfaces, PRInterstitialAd intf, PROnlineStatistics stat, PRJoystick joystick, PROnlineParam onlineParam, PRSNSInterface snsIntf, boolean hd) {
		return this.initialize(1, false, part1, part2, payCallback, awCallback, awInterfaces, intf, stat, joystick, snsIntf, onlineParam, "0", true, hd);
	}

	public boolean initializeWithAndroidID(PRPaymentPart part1, PRPaymentPart part2, PRPaymentCallback payCallback, PRAdWallCallback awCallback, List<PRAdWallInterface> awInterfaces, PRInterstitialAd intf, PROnlineStatistics stat, PRJoystick joystick, PROnlineParam onlineParam, PRSNSInterface snsIntf, boolean hd) {
		return this.initialize(1, true, part1, part2, payCallback, awCallback, awInterfaces, intf, stat, joystick, snsIntf, onlineParam, "0", true, hd);
	}

	/**
	 * Uses the caller's OBB version and channel, with ANDROID_ID mode and music always on.
	 */
	public boolean initializeWithObb(int obbVersion, PRPaymentPart part1, PRPaymentPart part2, PRPaymentCallback payCallback, PRAdWallCallback awCallback, List<PRAdWallInterface> awInterfaces, PRInterstitialAd intf, PROnlineStatistics stat, PRJoystick joystick, PRSNSInterface snsIntf, PROnlineParam onlineParam, String channelID, boolean hd) {
		return this.initialize(obbVersion, true, part1, part2, payCallback, awCallback, awInterfaces, intf, stat, joystick, snsIntf, onlineParam, channelID, true, hd);
	}

	/**
	 * Every service argument that is null, except part2, is replaced with an empty implementation,
	 * so later lifecycle calls can dereference them. part1 falls back to PRPaymentEmpty built
	 * around payCallback. The secondary statistics object is not set here. The method always
	 * returns true.
	 */
	public boolean initialize(int obbVersion, boolean newUUIDMode, PRPaymentPart part1, PRPaymentPart part2, PRPaymentCallback payCallback, PRAdWallCallback awCallback, List<PRAdWallInterface> awInterfaces, PRInterstitialAd intf, PROnlineStatistics stat, PRJoystick joystick, PRSNSInterface snsIntf, PROnlineParam onlineParam, String channelID, boolean musicEnable, boolean hdMode) {
		mObbVersion = obbVersion;
		mNewUUIDMode = newUUIDMode;
		mChannelID = channelID;
		mHdMode = hdMode;

		if ( part1 == null ) {
			part1 = new PRPaymentEmpty(payCallback);
		}

		PRPaymentManager.initialize(part1, part2);
		mStatistics = stat;

		if ( mStatistics == null ) {
			mStatistics = new PROnlineStatisticsEmpty();
		}

		mOnlineParam = onlineParam;
		if ( mOnlineParam == null ) {
			mOnlineParam = new PROnlineParamEmpty();
		}

		mJoystick = joystick;
		if ( mJoystick == null ) {
			mJoystick = new PRJoystickEmpty();
		}
		// The joystick is initialized here, so onResume and onPause can assume it is ready.
		mJoystick.initialize();

		mMusicEnabled = musicEnable;

		PRSNSInterface sns = snsIntf;
		if ( sns == null ) {
			sns = new PRSNSInterfaceEmpty(); 
		}
		PRSNSManager.getInstance().initialize(sns);

		this.setInterstitialAd(intf);

		PRAdWallManager.initialize(awCallback, awInterfaces);
		return true;
	}
}
