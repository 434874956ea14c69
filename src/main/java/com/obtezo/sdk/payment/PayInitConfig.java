package com.obtezo.sdk.payment;

/**
 * Holds only the appId, which HttpUtil2 reads through ZyPaySDK.config for the interceptor.
 */
public class PayInitConfig {
    private final String appId;

    public PayInitConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
