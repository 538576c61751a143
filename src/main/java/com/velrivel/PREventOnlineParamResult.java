/*
 * Render-thread event delivering an online parameter's key and value natively; OnlineParamCK sends
 * an empty value for a missing key.
 */
package com.velrivel;

public class PREventOnlineParamResult implements PRRenderThreadEvent{
	private String mKey;
	private String mValue;

	public PREventOnlineParamResult(String key, String value){
		mKey = key;
		mValue = value;
	}

	public void Process(){
		PRClientNativeFunc.getInstance().AppEventOnOnlineConfigParamResult(mKey, mValue);
	}
};
