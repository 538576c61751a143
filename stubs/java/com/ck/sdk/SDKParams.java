/* Part of the CK channel SDK stand-in: the SDK's parameters. */
package com.ck.sdk;

import java.util.Properties;

public class SDKParams {
    private Properties mProperties;

    public SDKParams(Properties properties) {
        mProperties = properties;
    }

    public String getString(String key) {
        return mProperties.getProperty(key);
    }
}
