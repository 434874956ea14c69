/*
 * Loads native template ads: load passes the request to the inherited loadAds, and createAd turns
 * one JSON ad object into an ad carrying NativeExpressAdData.
 */
package com.fenvezo.sdk.union;

import android.content.Context;

import com.fenvezo.sdk.union.api.IAdsLoader;
import com.fenvezo.sdk.union.base.BaseAdRequest;
import com.fenvezo.sdk.union.base.listener.AdsLoadListener;
import com.fenvezo.sdk.union.config.SDKInitConfig;
import com.fenvezo.sdk.union.nativead.FenvezoNativeAdRequest;
import com.fenvezo.sdk.union.nativead.api.INativeExpressAd;

import org.json.JSONObject;

//原生模板广告加载器
public class NativeExpressAdLoader extends BaseAdLoader<INativeExpressAd> implements IAdsLoader<FenvezoNativeAdRequest, INativeExpressAd> {

    public NativeExpressAdLoader(Context context, SDKInitConfig sdkInitConfig) {
        super(context, sdkInitConfig);
    }

    @Override
    public INativeExpressAd createAd(Context context, JSONObject singleJsonObject, SDKInitConfig fenvezoConfig, BaseAdRequest request) {
        NativeExpressAdData data = new NativeExpressAdData(singleJsonObject, fenvezoConfig, request);
        // Invalid data yields null instead of an ad.
        if (!data.isValid()) {
            return null;
        }
        // An empty anonymous subclass, so all of the ad's behavior comes from the base class.
        AbstractNativeExpressAd expressAd = new AbstractNativeExpressAd() {
        };
        expressAd.setAdInfo(data);
        return expressAd;
    }

    @Override
    public void load(FenvezoNativeAdRequest adRequest, AdsLoadListener<INativeExpressAd> listener) {
        loadAds(adRequest, listener);
    }

    @Override
    public void cancel() {
        // Only sets the inherited destroyed flag; nothing else is stopped here.
        destroyed = true;
    }
}
