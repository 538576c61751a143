/*
 * Render-thread event telling the native side to switch to login.
 */
package com.velrivel;

public class PREventChangeLogin implements PRRenderThreadEvent{
	public void Process(){
		PRClientNativeFunc.getInstance().AppChangeToLogin();
	}
};
