// Stand-in for the NetEase base SDK logger (com.netease.nis.basesdk.Logger): logs to logcat.
package com.netease.nis.basesdk;

import android.util.Log;

public class Logger {
    private static final String TAG = "NISCaptcha";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
