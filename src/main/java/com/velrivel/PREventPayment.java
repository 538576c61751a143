/*
 * Render-thread event reporting a purchase result natively: a non-null product id completes the
 * transaction, together with its order id and payment index.
 */
package com.velrivel;

public class PREventPayment implements PRRenderThreadEvent{
	private String mProductId;
	private String mOrderId;
	private int mPaymentIndex;

	public PREventPayment(String productId, String orderId, int paymentIndex){
		mProductId = productId;
		mOrderId = orderId;
		mPaymentIndex = paymentIndex;
	}

	public void Process(){
		// A null product id is the failure that PRSurfaceView.onPaymentFailed reports.
		if (mProductId == null) PRClientNativeFunc.getInstance().IAPFailedTransaction("");
		else PRClientNativeFunc.getInstance().IAPCompleteTransaction(mProductId, mOrderId, mPaymentIndex);
	}
};
