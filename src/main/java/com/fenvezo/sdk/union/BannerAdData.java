/*
 * Banner ad record; BannerAdLoader builds one per server ad object and checks isValid before
 * wrapping it.
 */
package com.fenvezo.sdk.union;

import com.fenvezo.sdk.union.base.BaseAdRequest;
import com.fenvezo.sdk.union.config.SDKInitConfig;

import org.json.JSONObject;

/**
 * 横幅广告数据
 */
public class BannerAdData extends AdItem {

    public BannerAdData(JSONObject json, SDKInitConfig config, BaseAdRequest request) {
        super(json, config, request);
    }
}
