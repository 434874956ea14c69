/* Stand-in for the Kuaishou (Kwai) ad SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static SdkConfig config;
    private static boolean personalRecommend = true;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static void init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        if (config.initCallback == null) {
            return;
        }
        if (config.appId == null || config.appId.isEmpty()) {
            config.initCallback.onFail(-1, "app id not set");
        } else {
            config.initCallback.onSuccess();
        }
    }

    public static void start() {
        if (config != null && config.startCallback != null) {
            config.startCallback.onSuccess();
        }
    }

    /**
     * Never read in this stub; the Kwai SDK uses it to switch personalised ads on or off.
     */
    public static void setPersonalRecommend(boolean enable) {
        personalRecommend = enable;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
