package com.obtezo.sdk.payment;

import android.util.Log;

/**
 * Thin wrapper, so every payment log uses one tag.
 */
class Logger2 {
    private static final String TAG = "ZyPay";

    static void logDebug(String msg) {
        Log.d(TAG, msg);
    }

    static void logInfo(String msg) {
        Log.i(TAG, msg);
    }
}
