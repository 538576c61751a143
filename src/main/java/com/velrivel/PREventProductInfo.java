/*
 * Render-thread event handing the native side the product list string together with the
 * mPayPointForbiden and mCheatForbiden strings, in constructor order.
 */
package com.velrivel;

public class PREventProductInfo implements PRRenderThreadEvent{
	private String mProducts;
	private String mPayPointForbiden;
	private String mCheatForbiden;

	public PREventProductInfo(String products, String payPointForbiden, String cheatForbiden){
		mProducts = products;
		mPayPointForbiden = payPointForbiden;
		mCheatForbiden = cheatForbiden;
	}

	public void Process(){
		PRClientNativeFunc.getInstance().IAPProductInfo(mProducts, mPayPointForbiden, mCheatForbiden);
	}
};
