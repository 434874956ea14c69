/*
 * Ad data for native template ads, adding a creative type that depends on whether video info is
 * present.
 */
package com.fenvezo.sdk.union;

import com.fenvezo.sdk.union.base.BaseAdRequest;
import com.fenvezo.sdk.union.config.SDKInitConfig;

import org.json.JSONObject;

/**
 * 原生模板广告数据，creativeType 2 为视频
 */
public class NativeExpressAdData extends AdRawData {

    public NativeExpressAdData(JSONObject json, SDKInitConfig config, BaseAdRequest request) {
        super(json, config, request);
    }

    public int getCreativeType() {
        // 2 when getVideoInfo returns non-null, otherwise 1.
        return getVideoInfo() != null ? 2 : 1;
    }
}
