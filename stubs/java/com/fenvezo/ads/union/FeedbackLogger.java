package com.fenvezo.ads.union;

import android.util.Log;

/**
 * Stand-in for the Alibaba feedback SDK's logger.
 */
public final class FeedbackLogger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
