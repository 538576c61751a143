package com.velrivel;

public interface PRPaymentCallback {
	public void onPaymentSucceed (String orderId, String productId, int paymentIndex);
	public void onPaymentFailed ();
	public void onPaymentProductInfo (String orderId, String productName, String price);
	
	public void writeOrder (String orderId, String data);
	public void removeOrder (String orderId);
	public boolean hasPayment (String orderId);
	public boolean hasManagedPayment(String orderId);
}
