/*
 * Hosts the engine's PRSurfaceView as the whole content view and forwards lifecycle,
 * configuration, intent, back-key and activity-result events to the VelriVel singleton. Key and
 * generic motion events go to the engine's joystick first and reach normal Android dispatch only
 * when it declines them. The window stays on, title-less and full screen, and immersive mode is
 * re-applied whenever the system bars reappear. A battery receiver turns each battery broadcast
 * into a percentage and queues it onto the surface view for the native side. Destroying the
 * activity ends the whole process.
 */
package com.velrivel;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class PRActivity extends Activity implements View.OnClickListener {
    protected PRSurfaceView mSurfaceView;
    private boolean         mLandscapeMode = true;
    public  boolean         mFullScreen = true;
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    public boolean dispatchGenericMotionEvent(   MotionEvent event ) {
        // getJoystick may return null, in which case every event goes straight to the framework.
        PRJoystick jstk = VelriVel.getInstance().getJoystick();

        if( jstk != null ){
            if( jstk.dispatchGenericMotionEvent(event) ){
            	return true;
            }
        }
        return super.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent             (   KeyEvent event  ) {
        PRJoystick jstk = VelriVel.getInstance().getJoystick();
        
        if( jstk != null ){
	        if( jstk.dispatchKeyEvent(event) ){        
		        return true;
	        }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * All four accessors return the same surface view, which serves as every callback. They are
     * null until onCreate creates it, so subclasses must call super.onCreate before using them.
     */
    public PRAdWallCallback     getAdWallCallback()     { return mSurfaceView;     }
    public PRJoystickCallback   getJoystickCallback()   { return mSurfaceView;     }  
    public PRPaymentCallback    getPaymentCallback()    { return mSurfaceView;     }
    public PRSurfaceView        getRenderView()         { return mSurfaceView;     }

    protected void hideSystemUI(){
    	// Without mFullScreen, only the legacy fullscreen flag is set and immersive mode is
    	// skipped.
    	if( !mFullScreen ){
    	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                    WindowManager.LayoutParams.FLAG_FULLSCREEN); 
    		return;     		
    	}
    	
		// The immersive sticky flags need API 19, the first level above JELLY_BEAN_MR2; older
		// devices get the window flag instead.
		if( Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 ){
	        getWindow().getDecorView().setSystemUiVisibility
	        (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	        		 | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	        		 | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	        		 | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
	        		 | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
	        		 | View.SYSTEM_UI_FLAG_FULLSCREEN);

    	}
    	else{
    	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                    WindowManager.LayoutParams.FLAG_FULLSCREEN); 
    	}
    }
    
    @Override
    protected void onActivityResult(    int     requestCode, 
                                        int     resultCode, 
                                        Intent  data        ) {
        // super is called only when the engine reports the result as unhandled.
        VelriVel engine = VelriVel.getInstance();
        if( !engine.onActivityResult(requestCode, resultCode, data) ){   // 调度SDKManager->对应Parts对象的onActivityResult
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed           (                       ) {
    	// The engine decides first. When it returns false, the default back behaviour finishes the
    	// activity.
    	if( !VelriVel.getInstance().onBackPressed() ){
            super.onBackPressed();
    	}
    }

    @Override
    public void onClick                 (   View            view    ) {
    }
    
    @Override
    public void onConfigurationChanged        (   Configuration   newConfig   ) {
        super.onConfigurationChanged(newConfig);
        VelriVel.getInstance().onConfigurationChanged(newConfig);
    }
    
    @Override
    protected void onCreate             (   Bundle      icicle  ) {
        super.onCreate(icicle);

        // Engine pre-initialization runs before any window setup.
        VelriVel.getInstance().preInitialize(this);

        // requestWindowFeature must come before the setContentView call below, or Android throws.
        requestWindowFeature   (   Window.FEATURE_NO_TITLE );

        setRequestedOrientation(   ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE );

        getWindow().addFlags   (   WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 全屏显示
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener(){

            @Override
            public void onSystemUiVisibilityChange(int visibility) {
				// Re-hides the bars each time the system shows them, for example after a swipe
				// from the edge.
				hideSystemUI();
            }
        });

        hideSystemUI();
	
        mSurfaceView = new PRSurfaceView(this);

        // surface view 的点击回调
        mSurfaceView.setOnClickListener(this);

        setContentView(mSurfaceView);
        monitorBatteryState();

        hideSystemUI();
    }

    @Override
    public void onDestroy               (                           ) {
    	super.onDestroy();
    	VelriVel.getInstance().onDestroy();

    	Log.i("<RUBY>", "**** onDestroy() ****");
        // The process is killed right after the engine's onDestroy, so any cleanup has to finish
        // inside that call.
        android.os.Process.killProcess(android.os.Process.myPid());       // 强制结束进程
    }

    @Override
    public boolean onKeyDown            (   int             keyCode, 
                                            KeyEvent        event   ) {
        // Returning false reports every key as unhandled here; joystick keys were already offered
        // in dispatchKeyEvent.
        return false;
    }
    
    @Override
    public void onNewIntent(   Intent  intent  ) {
    	super.onNewIntent(intent);
    	VelriVel.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause              (                           ) {
        super.onPause   (   );

        // The surface view is paused before the engine is told.
        mSurfaceView        .onPause    (   );
        VelriVel.getInstance().onPause(   );
    }

    @Override
    public void onRestart        (                           ) {
        super.onRestart   (   );
        VelriVel.getInstance().onRestart(   );
    }

    @Override
    protected void onResume             (                           ) {
    	// No orientation equals both constants, so this test holds whenever mLandscapeMode is
    	// true. Landscape is therefore requested on each resume, replacing the reverse landscape
    	// set in onCreate.
    	if(  mLandscapeMode 
    	  && (   (   getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
    	 	  || (   getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)   
    	 	  )  
    	   ){
		    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    	}

        super.onResume   (   );
        		
        hideSystemUI();         		

        mSurfaceView        .onResume    (   );
        VelriVel.getInstance().onResume(   );
    }

    @Override
    public void onStart                 (                           ) {
        super.onStart   (   );
        VelriVel.getInstance().onStart(   );
    }
    
    @Override
    protected void onStop               (                           ) {
    	// Here the engine is notified before super, the reverse of the order in onStart.
    	VelriVel.getInstance().onStop(   );
        super.onStop    (   );
    }
    
    private BroadcastReceiver	batteryLevelRcvr;
	private IntentFilter		batteryLevelFilter;
    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current level
     * right away and then each later change.
     */
    private void monitorBatteryState    (                           ) {
        batteryLevelRcvr = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Defaults of 0 and 100 give 0% when the extras are missing. For example, level 45
                // and scale 50 give 45*100/50 = 90 with integer division.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                final int percent = level * 100 / scale;
                // The native call is queued on the surface view rather than made on the broadcast
                // thread.
                mSurfaceView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        PRClientNativeFunc.getInstance().AppOnBatteryStateChanged(percent);
                    }
                });
            }
        };
        batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryLevelRcvr, batteryLevelFilter);
    } 
}
