/*
 * Render-thread event carrying one player's two stick positions, left x and y and then right x and
 * y, to the native axis call.
 */
package com.velrivel;

public class PREventJoystickEvent implements PRRenderThreadEvent{
	private int mPlayer;
	private float mLx;
	private float mLy;
	private float mRx;
	private float mRy;

	public PREventJoystickEvent(int player, float lx, float ly, float rx, float ry){
		mPlayer = player;
		mLx = lx;
		mLy = ly;
		mRx = rx;
		mRy = ry;
	}

	public void Process(){
		PRClientNativeFunc.getInstance().AppJoystickAxis(mPlayer, mLx, mLy, mRx, mRy);
	}
};
