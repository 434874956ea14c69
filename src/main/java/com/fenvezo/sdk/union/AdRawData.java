/*
 * Native self-rendered ad record: aliases over AdItem, plus group images and a material type read
 * from the shared json.
 */
package com.fenvezo.sdk.union;

import com.fenvezo.sdk.union.base.BaseAdRequest;
import com.fenvezo.sdk.union.config.SDKInitConfig;

import org.json.JSONObject;

import java.util.List;

/**
 * 原生自渲染广告数据
 */
public class AdRawData extends AdItem {

    public AdRawData(JSONObject json, SDKInitConfig config, BaseAdRequest request) {
        super(json, config, request);
    }

    public AdPlacement getAdPlacement() {
        return getPlacement();
    }

    /**
     * Builds a new list on each call; a missing key gives an empty list.
     */
    public List<String> getGroupImageUrls() {
        return strings(json.optJSONArray("groupImageUrls"));
    }

    /**
     * 2 图片，4 视频
     */
    public int getMaterialType() {
        // Uses the JSON value when present; otherwise 4 when a video object was parsed, else 2.
        return json.optInt("materialType", getVideoInfo() != null ? 4 : 2);
    }

    public VideoInfo getVideo() {
        return getVideoInfo();
    }
}
