/*
 * Render-thread touch that carries a pointer id and position; processed as it is, it reports a
 * move, and Begin and End override Process.
 */
package com.velrivel;

public class PREventTouchEvent implements PRRenderThreadEvent{
	protected int mId;
	protected float mX;
	protected float mY;

	public PREventTouchEvent(int id, float x, float y){
		mId = id;
		mX = x;
		mY = y;
	}

	public void Process(){
		PRClientNativeFunc.getInstance().AppTouchMove(mId, mX, mY);
	}
};
