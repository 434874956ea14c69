/*
 * Read-only view over a video material JSON object. Each getter reads one key with opt, so a
 * missing key gives an empty string or 0 rather than an exception.
 */
package com.fenvezo.sdk.union;

import org.json.JSONObject;

/**
 * 视频素材
 */
public class VideoInfo {

    private JSONObject json;

    public VideoInfo(JSONObject json) {
        this.json = json;
    }

    public String getVideoUrl() {
        return json.optString("videoUrl");
    }

    public String getCoverUrl() {
        return json.optString("coverUrl");
    }

    public int getWidth() {
        return json.optInt("width");
    }

    public int getHeight() {
        return json.optInt("height");
    }

    /**
     * 插屏视频样式：1 方形，其他 信封
     */
    public int getType() {
        return json.optInt("type");
    }
}
