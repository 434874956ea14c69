/*
 * Stand-in for the Tencent TBS kernel installer (obfuscated name b): the licence key is kept but
 * no kernel can be fetched here, so installs fail and the system WebView stays in use.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

import com.fenvezo.ads.union.yr;

public class b {

    /** Result code of an install that did not take place. */
    public static final int INSTALL_FAILED = -1;

    private static String licenseKey;

    public static void c(Context context, String key) {
        licenseKey = key;
    }

    /** Installs the kernel; returns INSTALL_FAILED since none can be had. */
    public static int b() {
        return INSTALL_FAILED;
    }

    public static void a(boolean force, yr callback) {
        if (callback != null) {
            callback.onFailed(INSTALL_FAILED, licenseKey == null ? "no licence key" : "X5 kernel unavailable");
        }
    }
}
