package com.fenvezo.ads.union;

import android.content.Context;

/**
 * The SDK's database, opened once through AdSdkGlobals.getDatabase.
 */
public class SdkDatabase {
    public final Context context;

    /**
     * The given context is held as is; an application context avoids holding an Activity.
     */
    public SdkDatabase(Context context) {
        this.context = context;
    }
}
