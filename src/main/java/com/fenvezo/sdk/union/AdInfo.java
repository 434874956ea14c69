/*
 * Interstitial ad record that adds nothing to AdItem: all parsing and every getter come from the
 * base class.
 */
package com.fenvezo.sdk.union;

import com.fenvezo.sdk.union.base.BaseAdRequest;
import com.fenvezo.sdk.union.config.SDKInitConfig;

import org.json.JSONObject;

/**
 * 插屏广告数据（adType 4 为视频）
 */
public class AdInfo extends AdItem {

    public AdInfo(JSONObject json, SDKInitConfig config, BaseAdRequest request) {
        super(json, config, request);
    }
}
