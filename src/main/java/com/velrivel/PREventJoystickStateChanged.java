/*
 * Render-thread event reporting a player's controller as plugged or unplugged, passed natively as
 * 1 or 0.
 */
package com.velrivel;

public class PREventJoystickStateChanged implements PRRenderThreadEvent{
	private int mPlayer;
	private boolean mPlugged;

	public PREventJoystickStateChanged(int player, boolean plugged){
		mPlayer = player;
		mPlugged = plugged;
	}

	public void Process(){
		PRClientNativeFunc.getInstance().AppJoystickStateChanged(mPlayer, mPlugged ? 1 : 0);
	}
};
