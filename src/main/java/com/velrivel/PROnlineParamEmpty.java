/*
 * Online parameters that ignore refreshes and never answer lookups.
 */
package com.velrivel;

class PROnlineParamEmpty implements PROnlineParam {
	public void onUpdateOnlineConfigParam () {

	}

	public void getOnlineConfigParam (String key) {

	}
}
