/*
 * Render-thread event passing one key code to the native key-down handler.
 */
package com.velrivel;

public class PREventKeyDown implements PRRenderThreadEvent{
	private int mKeycode;

	public PREventKeyDown(int keycode){
		mKeycode = keycode;
	}

	public void Process(){
		PRClientNativeFunc.getInstance().AppKeyDown(mKeycode);
	}
};
