package com.fenvezo.ads.union;

import android.content.Context;

/**
 * The SDK's state made at AdSdkGlobals.init from the context and the response settings.
 */
public class SdkManager {
    public final Context context;
    public final ResponseInfo config;

    /**
     * Both fields are final and set once here; config holds the response settings.
     */
    public SdkManager(Context context, ResponseInfo config) {
        this.context = context;
        this.config = config;
    }
}
