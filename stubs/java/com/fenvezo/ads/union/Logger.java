package com.fenvezo.ads.union;

import android.util.Log;

/**
 * Stand-in for an Alibaba feedback SDK internal logger.
 */
public final class Logger {
    public static void e(String msg, Throwable e) {
        Log.e("Feedback", msg, e);
    }
}
