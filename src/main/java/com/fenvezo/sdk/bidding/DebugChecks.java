/*
 * Debug-only check that the current thread is named fenvezo_std. setDebugMode must run first, and
 * the assert only fires when assertions are enabled at runtime.
 */
package com.fenvezo.sdk.bidding;

import com.fenvezo.sdk.bidding.config.FenvezoBiddingInitConfig;

public class DebugChecks {

    private static boolean debugEnabled = false;

    public static void setDebugMode(FenvezoBiddingInitConfig config) {
        debugEnabled = config.isDebug();
    }

    public static void assertDebugState() {
        if (!debugEnabled) {
            return;
        }
        assert "fenvezo_std".equals(Thread.currentThread().getName());
    }
}
