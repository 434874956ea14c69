/*
 * Holds the app id, debug flag and extras passed to the constructor and returns them through the
 * ICustomMediationInitConfig getters; with no setters, they are fixed once the object is built.
 */
package com.fenvezo.sdk.bidding.mediation.custom.data;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationInitConfig;

import java.util.Map;

public class CustomMediationInitConfig implements ICustomMediationInitConfig {

    private String mAppId;
    private boolean mDebug;
    private Map<String, Object> mExtraInfoMap;

    public CustomMediationInitConfig(String appId, boolean isDebug, Map<String, Object> extras) {
        this.mAppId = appId;
        this.mDebug = isDebug;
        this.mExtraInfoMap = extras;
    }

    @NonNull
    @Override
    public String getAdnAppId() {
        return mAppId;
    }

    @Override
    public Map<String, Object> getExtraInfoMap() {
        // Returns the same map reference that was passed in, which may be null.
        return mExtraInfoMap;
    }

    @Override
    public boolean isDebug() {
        return mDebug;
    }
}
