/*
 * Callback through which an ad wall reports points earned under a name.
 */
package com.velrivel;

public interface PRAdWallCallback {
	public void onAdWallPointResult (String name, int points);
}
