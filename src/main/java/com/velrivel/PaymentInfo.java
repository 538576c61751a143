package com.velrivel;

/**
 * One catalogue entry of PRPaymentManager.
 */
class PaymentInfo {
	public String id;
	public String name;
	public boolean managed;
}
