package com.fenvezo.ads.union;

import android.util.Log;

/**
 * Stand-in for an Alibaba feedback SDK internal logger.
 */
public final class AdLogger {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
