/*
 * Render-thread event reporting a changed SNS player; the native call takes the id before the
 * name.
 */
package com.velrivel;

public class PREventSNSPlayerChanged implements PRRenderThreadEvent{
	private String mName;
	private String mId;

	public PREventSNSPlayerChanged(String name, String id){
		mName = name;
		mId = id;
	}

	public void Process(){
		PRClientNativeFunc.getInstance().AppSNSChangePlayer(mId, mName);
	}
};
