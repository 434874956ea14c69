/*
 * Loads native self-render ads: load passes the request to the inherited loadAds, and createAd
 * wraps each valid JSON ad object as a NativeVideoAdImpl.
 */
package com.fenvezo.sdk.union;

import android.content.Context;

import com.fenvezo.sdk.union.api.IAdsLoader;
import com.fenvezo.sdk.union.base.BaseAdRequest;
import com.fenvezo.sdk.union.base.listener.AdsLoadListener;
import com.fenvezo.sdk.union.config.SDKInitConfig;
import com.fenvezo.sdk.union.nativead.FenvezoNativeAdRequest;
import com.fenvezo.sdk.union.nativead.api.INativeRenderAd;

import org.json.JSONObject;

//原生自渲染广告加载器
public class NativeRenderAdLoader extends BaseAdLoader<INativeRenderAd> implements IAdsLoader<FenvezoNativeAdRequest, INativeRenderAd> {

    public NativeRenderAdLoader(Context context, SDKInitConfig sdkInitConfig) {
        super(context, sdkInitConfig);
    }

    @Override
    public INativeRenderAd createAd(Context context, JSONObject singleJsonObject, SDKInitConfig fenvezoConfig, BaseAdRequest request) {
        AdRawData data = new AdRawData(singleJsonObject, fenvezoConfig, request);
        // Invalid data yields null instead of an ad.
        return data.isValid() ? new NativeVideoAdImpl(data) : null;
    }

    @Override
    public void load(FenvezoNativeAdRequest adRequest, AdsLoadListener<INativeRenderAd> listener) {
        loadAds(adRequest, listener);
    }

    @Override
    public void cancel() {
        // Only sets the inherited destroyed flag.
        destroyed = true;
    }
}
