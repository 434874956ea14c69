/*
 * Caches the user agent and OAID at init and reads screen metrics on demand. Until init runs,
 * getOAID returns an empty string and getUA falls back to the http.agent property.
 */
package com.fenvezo.sdk.union.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.fenvezo.sdk.union.config.SDKInitConfig;

/**
 * 设备信息：屏幕尺寸、UA、OAID
 */
public class DeviceUtil {

    private static String userAgent;
    private static String oaid = "";

    public static void init(Context context, SDKInitConfig config) {
        userAgent = System.getProperty("http.agent", "");
        if (config != null && config.getOAIDProvider() != null) {
            String value = config.getOAIDProvider().getOAID();
            // A provider that returns null is stored as an empty string, so getOAID never returns
            // null.
            oaid = value == null ? "" : value;
        }
    }

    public static String getUA() {
        return userAgent == null ? System.getProperty("http.agent", "") : userAgent;
    }

    public static String getOAID() {
        return oaid;
    }

    public static DisplayMetrics getMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static DisplayMetrics getRealMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Real metrics include areas such as system bars that getMetrics may leave out.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
