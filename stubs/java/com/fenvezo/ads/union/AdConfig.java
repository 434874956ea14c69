package com.fenvezo.ads.union;

import org.json.JSONObject;

/**
 * Stand-in for SDK settings: the Alibaba feedback SDK's app key, device id and server (base URL
 * from the system property "alibaba.feedback.baseUrl", the page server stand-in), and the Pangle
 * SDK's per-ad settings through of(AdData).
 */
public final class AdConfig {
    private static String appKey;
    private static String deviceId;
    private final JSONObject settings;

    private AdConfig(JSONObject settings) {
        this.settings = settings;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getBaseUrl() {
        return System.getProperty("alibaba.feedback.baseUrl", "");
    }

    public static AdConfig of(AdData data) {
        return new AdConfig(data == null || data.settings == null ? new JSONObject() : data.settings);
    }

    public int getInt(String key) {
        return settings.optInt(key);
    }
}
