/*
 * Online config source: a refresh request, and a lookup whose answer, if any, comes back through a
 * callback instead of a return value.
 */
package com.velrivel;

public interface PROnlineParam {
	public void onUpdateOnlineConfigParam ();
	public void getOnlineConfigParam (String key);
}
