/*
 * Shows a full-screen splash image, then opens the next activity by class name after a delay that
 * depends on the carrier suffix. For CMCC_ANDGAME it falls back to an orientation-specific image,
 * loads the megjb native library on a worker thread, and moves on 500 ms after that load.
 * Otherwise it opens com.valsavex.ck.MainActivity after 2000 ms, or at once when no splash image
 * exists.
 */
package com.ck.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.ck.sdk.utils.CommonUtil;
import com.ck.sdk.utils.LogUtil;

public class SplashActivity extends Activity
{
	private final static String TAG = SplashActivity.class.getSimpleName();
	/**
	 * Chosen in appendAnimation and read by startNextActivity; it is set before the runnable is
	 * posted in both branches.
	 */
	private String activityName;
	
	@Override
	public void onBackPressed() {
		return; //处于简单的考虑，引导画面中屏蔽back按键
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//这里屏蔽状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		appendAnimation();
	}

	/**
	 * Shared by both branches of appendAnimation. It is posted through a main-looper handler, so
	 * startActivity runs on the UI thread.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			startNextActivity();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void appendAnimation()
	{
		ImageView imageView = new ImageView(this);
		final Handler handler = new Handler(getMainLooper());
		// getIdentifier returns 0 when the drawable is missing. That 0 drives both the carrier
		// image fallback and the immediate transition further down.
		int splashId = getResources().getIdentifier("ck_splash", "drawable", getPackageName());
		setContentView(imageView, splashId);
		if("CMCC_ANDGAME".equals(CKSDK.getInstance().getCarriersSubfix())){
			if(splashId==0){
				//ck_splash为空时显示currier提供的图片作为启动画面
				if(CommonUtil.isLandscape(this)){
					splashId = getResources().getIdentifier("common_splash_lan", "drawable", getPackageName());
				}else{
					splashId = getResources().getIdentifier("common_splash_por", "drawable", getPackageName());
				}
				setContentView(imageView, splashId);
			}
			activityName = "cn.cmgame.billing.api.GameOpenActivity";
			//mm计费接入点
			try {
				Thread thread = new Thread()
				{
					@Override
					public void run() {
						LogUtil.iT(TAG, "System.loadLibrary(megjb)");
						try {
							// The library loads off the UI thread. A failed load is only logged,
							// and the transition is still posted afterward.
							System.loadLibrary("megjb");
						} catch (Throwable e) {
							Log.e("CKSDK", "AndGameProxyApplication load megjb error", e);
						}
						handler.postDelayed(runnable, 500);
					}
				};
				thread.start();
			} catch (Throwable e) {
				Log.e("CKSDK", "AndGameProxyApplication load megjb error", e);
			}
		}else{
			activityName = "com.valsavex.ck.MainActivity";
			if(splashId == 0){
				handler.post(runnable);
			}else{
				handler.postDelayed(runnable, 2000);
			}
		}
	}
	
	private void setContentView(ImageView imageView, int splashId){
		// A 0 id leaves the content untouched, so the window stays blank instead of failing.
		if (splashId != 0) {
			Drawable drawable = getResources().getDrawable(splashId);
			imageView.setScaleType(ScaleType.FIT_XY);
			imageView.setImageDrawable(drawable);
			setContentView(imageView);
		}
	}
	
	private void startNextActivity(){
        Class<?> clazz;
		try {
			clazz = Class.forName(activityName);
	        Intent intent = new Intent(SplashActivity.this, clazz);
	        startActivity(intent);
	        finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
