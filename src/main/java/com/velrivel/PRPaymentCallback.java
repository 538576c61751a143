/*
 * Callbacks a payment backend uses to report purchase success, failure and product lists, record
 * or remove orders, and query payment state for an id.
 */
package com.velrivel;

public interface PRPaymentCallback {
	public void onPaymentSucceed (String productId, String orderId, int paymentIndex);
	public void onPaymentFailed ();
	public void onPaymentProductInfo (String productsList, String payPointForbidenList, String cheatForbidenList);
	
	public void writeOrder (String name, String orderId);
	public void removeOrder (String orderId);
	public boolean hasPayment (String id);
	public boolean hasManagedPayment(String id);
}
