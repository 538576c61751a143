/*
 * Links Java and the native "client" library both ways. The native methods at the end send input,
 * lifecycle, payment and joystick events into native code. The static fN methods run the other
 * way: native code asks the app for music, payments, ad walls, statistics, store links,
 * notifications and dialogs. Most fN methods capture their arguments and hand the work to the main
 * activity's UI thread through runOnUiThread, so the Android calls run there and not on the
 * caller's thread. One eagerly built instance keeps the last joystick state, which onUpdateFrame
 * compares on each frame.
 */
package com.velrivel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.widget.EditText;

// The static fN methods are called by name from the native library; their names must not change.
public class PRClientNativeFunc {
	static{
		// Runs once when the class is first initialized, so the native methods below are bound
		// before getInstance or any fN can reach them; without the library every native call fails
		// with UnsatisfiedLinkError.
		System.loadLibrary("client");
	}

	private boolean mNeedReset = false;
	/**
	 * Joystick connection state last reported to native code; it starts false, so a pad that is
	 * already connected on the first frame is reported once.
	 */
	private boolean mJoystick = false;
	
	/**
	 * Static initializers run in order, so this instance is built after the library load above;
	 * the private constructor makes it the only one getInstance hands out.
	 */
	private static PRClientNativeFunc instance = new PRClientNativeFunc(); 
	
	private PRClientNativeFunc() {
		
	}
	
	/**
	 * Looked up on every call rather than cached, so the fN methods target whichever main activity
	 * VelriVel holds at that moment.
	 */
	static private Activity getActivity(){
		return VelriVel.getInstance().getMainActivity();
	}
	
	static public PRClientNativeFunc getInstance(){
		return instance;
	}
	
	public void initialize () {
	}
	
	public void onPause () {
	}

	public void onResume () {
	}
	
	/**
	 * Polls the joystick on each frame and tells native code only when the connected flag flips,
	 * then lets native code advance one update. Example: false then true sends
	 * AppJoystickStateChanged(0, 1) once; later frames that stay true send nothing until it drops
	 * to false, which sends (0, 0).
	 */
	public void onUpdateFrame () {
		boolean b = VelriVel.getInstance().getJoystick().hasDeviceConnected();
		if (b != mJoystick){
			mJoystick = b;
			getInstance().AppJoystickStateChanged(0, mJoystick ? 1 : 0);
		}
		getInstance().AppUpdate();
	};
		
	public static void restoreIab(){
		getActivity().runOnUiThread(new Runnable() {
			@Override public void run() {
				PRPaymentManager.getInstance().onRestoreIab();
			}
		});
	}
	
	/**
	 * As in the other fN methods, the argument is final so the Runnable can capture it, and
	 * control returns to native code before the UI thread runs the work.
	 */
	public static void f0(final String path){
		getActivity().runOnUiThread(new Runnable() {
			@Override public void run() { PRMP3Player.Play(path); }
		});
	}
	
	public static void f1(final float volume){
		getActivity().runOnUiThread(new Runnable() {
			@Override public void run() { PRMP3Player.SetVolume(volume); }
		});
	}
	
	/**
	 * Nonzero shows the joystick cursor and zero hides it.
	 */
	public static void f10(final int i){
		getActivity().runOnUiThread(new Runnable() {
			@Override public void run() { VelriVel.getInstance().getJoystick().showCursor(i!=0); }
		});
	}
	
	public static void removeOrder(final String od){
		getActivity().runOnUiThread(new Runnable() {
			@Override public void run() {
				PRPaymentManager.getInstance().removeOrder(od);
			}
		});
	}
		
	public static void f11(final String index){
		getActivity().runOnUiThread(new Runnable() {
			@Override public void run() { PRAdWallManager.showAdWall(index); }
		});
	}
	

	public static void f12(final int idx){
		
		Log.i("<NATIVE>", "f12");
		
		getActivity().runOnUiThread(new Runnable() {
			@Override public void run() {
				if (Looper.myLooper() == null)
				{
					Log.i("<JAVA>", "Looper.prepare()");
					Looper.prepare();
				}
				PRPaymentManager.login(idx);
			}
		});
	}
	
	public static void f13(){
		getActivity().runOnUiThread(new Runnable() {
			@Override public void run() { 
				PRPaymentManager.checkState();
			}
		});
	}
	
	public static void f4(){
		getActivity().runOnUiThread(new Runnable() {
			@Override public void run() { PRAdWallManager.checkPoints(); }
		});
	}
	
	public static void f14(final String pack){
		final Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override public void run() {
				// A non-empty package opens its market: details URI. If no installed app handles
				// that, the same package's web store page opens instead. A null or empty package
				// falls back to the payment manager's more-games screen.
				if (pack != null && pack.length() > 0){
					try
					{
					    activity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + pack)));
					}
					catch(android.content.ActivityNotFoundException anfe)
					{
						activity.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=" + pack)));
					}
				}
				else PRPaymentManager.moreGames();
			}
		});
	}
					
	public static void f5(final String key, final String value){
		getActivity().runOnUiThread(new Runnable() {
			@Override public void run() { VelriVel.getInstance().onEvent(key, value); }
		});
	}
	
	public static void f6(){
		getActivity().runOnUiThread(new Runnable() {
			@Override public void run() {
				
				Log.i("<NATIVE>", "f6");
				
				// The online parameter object may be absent, so f6 and f7 do nothing while it is
				// null.
				PROnlineParam param = VelriVel.getInstance().getOnlineParam();
				if (param != null) param.onUpdateOnlineConfigParam();
			}
		});
	}
	
	public static void f7(final String strParam){
		getActivity().runOnUiThread(new Runnable() {
			@Override public void run() {
				PROnlineParam param = VelriVel.getInstance().getOnlineParam();
				if (param != null) param.getOnlineConfigParam(strParam);
			}
		});
	}
	
	public static void f15(final String link){
		final Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		    	Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		    	activity.startActivity(in);
			}
		});
	}
		
	/**
	 * The three native values go unchanged to VelriVel's notification builder, which decides how
	 * when is interpreted.
	 */
	public static void f16(final int when, final String msg, final String title) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				VelriVel.getInstance().createNotification(when, msg, title);
			}
		});
	}

	public static void f19(){
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PRSNSManager.getInstance().show();
			}
		});
	}

	public static void f2(final String productId, final String token, final float price, final int orderSequence){
		getActivity().runOnUiThread(new Runnable() {
			// Product, token, price and order sequence come from native code and reach the payment
			// manager as-is.
			@Override public void run() { PRPaymentManager.startPayment(productId, token, price, orderSequence); }
		});
	}
	
	static void f22(final String eid, final String label){
		getActivity().runOnUiThread(new Runnable() {
			@Override public void run() { PRPaymentManager.getInstance().onPaymentEvent(eid, label); }
		});
	}
		
	public static void f20(){
		getActivity().runOnUiThread(new Runnable() {
			@Override public void run() {
				VelriVel.getInstance().onUIThreadFirstRun();
			}
		});
	}
	public static void f3(float vol){
		
	}

	public static void f8(String reg,int mode,String updated,String desc){

	}
	
	public static void f30(){
		
	}
	
	/**
	 * Shows a dialog with a single-line text field, defaulting to a redeem-code prompt.
	 */
	public static void f21(final String strTitle, final String strMsg, final int param, final String strBtn1, final String strBtn2){
		final Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setIcon(R.drawable.ic_launcher);
				builder.setInverseBackgroundForced(true);
				String _title = strTitle;
				// Each null or empty title, message or button label falls back to its own built-in
				// default, so native code can pass empty strings to get the standard wording.
				if (strTitle == null || strTitle.length() <= 0) _title = "请输入礼包兑换码";
				String _msg = strMsg;
				if (strMsg == null || strMsg.length() <= 0) _msg = "必须在联网模式下才可兑换，且每组兑换码只能使用一次！";
				String _btn1 = strBtn1, _btn2 = strBtn2;
				if (strBtn1 == null || strBtn1.length() <= 0) _btn1 = "确定";
				if (strBtn2 == null || strBtn2.length() <= 0) _btn2 = "取消";
				builder.setTitle(_title);
				builder.setMessage(_msg);
				final EditText editText = new EditText(activity);
				editText.setSingleLine();
				builder.setView(editText);
				builder.setPositiveButton(_btn1, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String value = editText.getText().toString();
						// Empty input is dropped. Otherwise the text is upper-cased and sent with
						// param, so native code can tell which prompt answered; e.g. "ab12"
						// arrives as "AB12".
						if (value != null && value.length() > 0){
							VelriVel.getInstance().setKeyboardInput(value.toUpperCase(), param);
						}
					}
				});
				builder.setNegativeButton(_btn2, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				builder.create();
				builder.show();
			}
		});
	}
		
	static void f29() {
		final Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final String appPackageName = activity.getPackageName();
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://appstore.huawei.com/dl/YOUR_APP_ID")));
				} catch (android.content.ActivityNotFoundException anfe) {
					// If nothing can open the first store link, this falls back to this app's own
					// package on the market: URI.
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
				}
			}
		});
	}
	
	public static void f9(final String strMsg, final String strBtn1, final String strBtn2){
		final Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A payment backend may show its own exit dialog; when it reports that it did,
				// this one is not shown.
				if (PRPaymentManager.getInstance().showExitDialog())
				{
					return;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				ApplicationInfo info = activity.getApplicationInfo();
				PackageManager pm = activity.getApplicationContext().getPackageManager();
				// The dialog title is the app's label as reported by the package manager.
				String name = (String)pm.getApplicationLabel(info);
				builder.setIcon(R.drawable.ic_launcher);
				builder.setTitle(name);
				builder.setInverseBackgroundForced(true);
				String _msg = strMsg, _btn1 = strBtn1, _btn2 = strBtn2;
				// Null or empty message and button labels fall back to built-in defaults, as in
				// f21.
				if (_msg == null || _msg.length() <= 0) _msg = "您确定要退出游戏吗？";
				if (_btn1 == null || _btn1.length() <= 0) _btn1 = "确定";
				if (_btn2 == null || _btn2.length() <= 0) _btn2 = "取消";
				builder.setMessage(_msg);
				builder.setPositiveButton(_btn1, new DialogInterface.OnClickListener() {
					// Confirming ends the whole process at once through killProcess, without
					// finishing the activity.
					@Override public void onClick(DialogInterface dialog, int which) { android.os.Process.killProcess(android.os.Process.myPid()); }
				});
				builder.setNegativeButton(_btn2, new DialogInterface.OnClickListener() {
					@Override public void onClick(DialogInterface dialog, int which) { dialog.cancel(); }
				});
				builder.create();
				builder.show();
			}
		});
	}

	
	public static void f23() {
		getActivity().runOnUiThread(new Runnable() {
			@Override public void run() {
				VelriVel.getInstance().showAd();
			}
		});
	}
	/**
	 * Each statistics hook here and in f26 to f28 goes to the primary statistics object, and also
	 * to the secondary one when it is set.
	 */
	static void f25(final String mode) {
		getActivity().runOnUiThread(new Runnable() {
			@Override public void run() {
				VelriVel.getInstance().getStatistics().onEnterGame(mode);
				PROnlineStatistics sec = VelriVel.getInstance().getStatisticsSec();
				if (sec != null) sec.onEnterGame(mode);
			}
		});
	}
	static void f26(final String mode, final int success) {
		getActivity().runOnUiThread(new Runnable() {
			@Override public void run() {
				// The native int flag becomes a boolean, with any nonzero value meaning success.
				VelriVel.getInstance().getStatistics().onLeaveGame(mode, success != 0);
				PROnlineStatistics sec = VelriVel.getInstance().getStatisticsSec();
				if (sec != null) sec.onLeaveGame(mode, success != 0);
			}
		});
	}
	static void f27() {
		getActivity().runOnUiThread(new Runnable() {
			@Override public void run() {
				VelriVel.getInstance().getStatistics().onEnterStore();
				PROnlineStatistics sec = VelriVel.getInstance().getStatisticsSec();
				if (sec != null) sec.onEnterStore();
			}
		});
	}
	static void f28() {
		getActivity().runOnUiThread(new Runnable() {
			@Override public void run() {
				VelriVel.getInstance().getStatistics().onLeaveStore();
				PROnlineStatistics sec = VelriVel.getInstance().getStatisticsSec();
				if (sec != null) sec.onLeaveStore();
			}
		});
	}


	/**
	 * Implemented in the client library; Java calls these to push events into native code, the
	 * reverse of the fN methods above.
	 */
	public native void AppKeyDown(int keyCode);
	public native void AppUpdate();
	public native void AppInit(String model, String deviceID, AssetManager assets, int width,int height,float density,String language,String filesPath,String savePath,String cachePath,String versionPath,String channelID,boolean musicEnabled,boolean hdMode);
	
	public native void AppEnterForeground();
	public native void AppEnterBackground();

	public native void AppTouchBegin(int i, float x, float y);
	public native void AppTouchMove(int i, float x, float y);
	public native void AppTouchEnd(int i, float x, float y);

	public native void AppOnChat(String player, String msg, int channel);
	public native void AppOnBatteryStateChanged(int level);

	public native void IAPProductInfo(String productsList, String payPointForbidenList, String cheatForbidenList);
	public native void IAPCompleteTransaction(String id, String transc, int quan);
	public native void IAPRestoreTransaction(String id, String transc, int quan);
	public native void IAPFailedTransaction(String id);
	
	public native void AppJoystickButtonEvent(int playerOrder, int keyCode, int keydown);
	public native void AppJoystickAxis(int playerOrder, float lx, float ly, float rx, float ry);
	/**
	 * onUpdateFrame sends status 1 for connected and 0 for disconnected, always with playerOrder
	 * 0.
	 */
	public native void AppJoystickStateChanged(int playerOrder, int status);

	public native void AppChangeToLogin();

	public native void AppSNSChangePlayer(String uid, String name);
	
	public native void AppAdWallReduceScoreResult(int ret, String uniquekey);

	public native void AppEventOnOnlineConfigParamResult(String parameter, String result);

	public native void AppSNSNotification();
};
