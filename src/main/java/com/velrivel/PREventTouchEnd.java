/*
 * Touch event whose processing ends the pointer's touch natively instead of moving it.
 */
package com.velrivel;

public class PREventTouchEnd extends PREventTouchEvent{
	public PREventTouchEnd(int id, float x, float y){
		super(id, x, y);
	}

	public void Process(){
		PRClientNativeFunc.getInstance().AppTouchEnd(mId, mX, mY);
	}
};
