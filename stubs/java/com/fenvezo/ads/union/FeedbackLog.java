package com.fenvezo.ads.union;

import android.util.Log;

/**
 * Stand-in for the Alibaba feedback SDK's logger.
 */
public class FeedbackLog {
    public static void e(String tag, String msg) {
        Log.e("Feedback." + tag, msg);
    }
}
