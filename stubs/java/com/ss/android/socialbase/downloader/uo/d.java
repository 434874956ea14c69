package com.ss.android.socialbase.downloader.uo;

import org.json.JSONObject;

/**
 * Stand-in for the Pangle downloader's settings (obfuscated name kept): d(key, default) reads an
 * int setting.
 */
public class d {
    private final JSONObject settings;

    public d(JSONObject settings) {
        this.settings = settings;
    }

    public int d(String key, int defaultValue) {
        return settings.optInt(key, defaultValue);
    }
}
