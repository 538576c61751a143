/*
 * Touch event whose processing starts the pointer's touch natively instead of moving it.
 */
package com.velrivel;

public class PREventTouchBegin extends PREventTouchEvent{
	public PREventTouchBegin(int id, float x, float y){
		super(id, x, y);
	}

	public void Process(){
		PRClientNativeFunc.getInstance().AppTouchBegin(mId, mX, mY);
	}
};
