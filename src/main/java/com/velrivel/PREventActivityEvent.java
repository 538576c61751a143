/*
 * An event object whose Process forwards state 0 to AppEnterForeground and state 1 to
 * AppEnterBackground; any other state is only logged.
 */
package com.velrivel;

import android.util.Log;

public class PREventActivityEvent implements PRRenderThreadEvent{
	private int mState = 0;
	
	public PREventActivityEvent(int state){
		mState = state;
	}
	
	public void Process(){
		Log.i("<JAVA>", "Activity Event state=" + mState);
		switch (mState){
		case 0: PRClientNativeFunc.getInstance().AppEnterForeground(); break;
		case 1: PRClientNativeFunc.getInstance().AppEnterBackground(); break;
		}
	}
};
