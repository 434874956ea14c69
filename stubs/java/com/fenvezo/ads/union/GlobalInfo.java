package com.fenvezo.ads.union;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for a Pangle download-library internal: its settings, monitor and context.
 */
public final class GlobalInfo {
    private static Context context;
    private static final JSONObject settings = new JSONObject();
    private static final Object monitor = new Object();

    public static JSONObject getSettings() {
        return settings;
    }

    public static Object getMonitor() {
        return monitor;
    }

    public static Context getContext() {
        return context;
    }
}
