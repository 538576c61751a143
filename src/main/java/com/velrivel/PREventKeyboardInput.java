/*
 * Render-thread event sending typed text and its parameter to the native chat call, with an empty
 * first argument.
 */
package com.velrivel;

public class PREventKeyboardInput implements PRRenderThreadEvent{
	private String mText;
	private int mParam;

	public PREventKeyboardInput(String text, int param){
		mText = text;
		mParam = param;
	}

	public void Process(){
		PRClientNativeFunc.getInstance().AppOnChat("", mText, mParam);
	}
};
