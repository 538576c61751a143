/*
 * Render-thread event that hands an ad wall's points and name to the native side, points first.
 */
package com.velrivel;

public class PREventAdWallPointResult implements PRRenderThreadEvent{
	private String mName;
	private int mPoints;

	public PREventAdWallPointResult(String name, int points){
		mName = name;
		mPoints = points;
	}

	public void Process(){
		PRClientNativeFunc.getInstance().AppAdWallReduceScoreResult(mPoints, mName);
	}
};
