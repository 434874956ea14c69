/*
 * Gates Android logcat output under one tag behind a static switch that starts on and is changed
 * through setEnabled.
 */
package com.fenvezo.sdk.bidding;

import android.util.Log;

public final class BiddingLog {

    private static boolean enabled = true;

    public static void setEnabled(boolean debugMode) {
        // Logging stays on when RtLog was enabled at this call, even if debugMode is false; RtLog
        // is not read again later.
        enabled = debugMode || RtLog.isEnabled();
    }

    public static void logInfo(String content) {
        if (enabled) {
            if (content != null) {
                Log.i("FENVEZO_BIDDING", content);
            }
        }
    }

    public static void logError(String log) {
        if (enabled) {
            if (log != null) {
                Log.e("FENVEZO_BIDDING", log);
            }
        }
    }

}
