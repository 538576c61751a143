/*
 * Answers the engine's online-parameter requests from CKSDK: a refresh asks CKSDK for its personal
 * config, and a lookup sends the key's SDK parameter back through VelriVel, or an empty string
 * when there is none.
 */
package com.ck.module;

import com.ck.sdk.CKSDK;
import com.ck.sdk.SDKParams;
import com.velrivel.PROnlineParam;
import com.velrivel.VelriVel;

public class OnlineParamCK implements PROnlineParam {

    @Override
    public void onUpdateOnlineConfigParam() {
        CKSDK.getInstance().getGamePersonalCfg();
    }

    @Override
    public void getOnlineConfigParam(String key) {
        SDKParams params = CKSDK.getInstance().getSDKParams();
        String value = params != null ? params.getString(key) : null;
        VelriVel.getInstance().onOnlineParamResult(key, value != null ? value : "");
    }
}
