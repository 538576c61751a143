/*
 * Render-thread event carrying one controller button change, with the player, key code and keydown
 * flag as ints, to the native side.
 */
package com.velrivel;

public class PREventJoystickButtonEvent implements PRRenderThreadEvent{
	private int mPlayer;
	private int mKeyCode;
	private int mKeydown;

	public PREventJoystickButtonEvent(int player, int keyCode, int keydown){
		mPlayer = player;
		mKeyCode = keyCode;
		mKeydown = keydown;
	}

	public void Process(){
		PRClientNativeFunc.getInstance().AppJoystickButtonEvent(mPlayer, mKeyCode, mKeydown);
	}
};
