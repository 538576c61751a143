package com.velrivel;

public class PREventPayment implements PRRenderThreadEvent{
	private String mOrder;
	private String mImsi;
	private int mType;

	public PREventPayment(String order, String imsi, int type){
		mOrder = order;
		mImsi = imsi;
		mType = type;
	}

	public void Process(){
		// A null order is the failure that PRSurfaceView.onPaymentFailed reports.
		if (mOrder == null) PRClientNativeFunc.getInstance().IAPFailedTransaction("");
		else PRClientNativeFunc.getInstance().IAPCompleteTransaction(mOrder, mImsi, mType);
	}
};
