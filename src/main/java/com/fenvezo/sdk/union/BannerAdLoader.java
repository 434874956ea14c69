/*
 * Loads banner ads through the base loader's single-ad path and turns each server ad object into
 * an IBannerAd. createAd parses the object into BannerAdData and returns null when it has no ad id
 * or no image or video material. Otherwise it wraps the data in an anonymous AbstractBannerAd.
 */
package com.fenvezo.sdk.union;

import android.content.Context;

import com.fenvezo.sdk.union.api.IAdLoader;
import com.fenvezo.sdk.union.banner.api.IBannerAd;
import com.fenvezo.sdk.union.banner.req.FenvezoBannerAdRequest;
import com.fenvezo.sdk.union.base.BaseAdRequest;
import com.fenvezo.sdk.union.base.listener.AdLoadListener;
import com.fenvezo.sdk.union.config.SDKInitConfig;

import org.json.JSONObject;

//横幅广告加载器
public class BannerAdLoader extends BaseAdLoader<IBannerAd> implements IAdLoader<FenvezoBannerAdRequest, IBannerAd> {

    public BannerAdLoader(Context context, SDKInitConfig sdkInitConfig) {
        super(context, sdkInitConfig);
    }

    @Override
    public IBannerAd createAd(Context context, JSONObject singleJsonObject, SDKInitConfig fenvezoConfig, BaseAdRequest request) {
        BannerAdData data = new BannerAdData(singleJsonObject, fenvezoConfig, request);
        if (!data.isValid()) {
            return null;
        }
        // An empty anonymous subclass creates the instance; setAdInfo has to run before it is
        // returned.
        AbstractBannerAd bannerAd = new AbstractBannerAd() {
        };
        bannerAd.setAdInfo(data);
        return bannerAd;
    }

    @Override
    public void load(FenvezoBannerAdRequest adRequest, AdLoadListener<IBannerAd> listener) {
        loadSingleAd(adRequest, listener);
    }

    @Override
    public void cancel() {
        // Only sets the flag inherited from BaseAdLoader; nothing else is torn down here.
        destroyed = true;
    }

    @Override
    public boolean isLoading() {
        // Reports false every time, whatever load is doing.
        return false;
    }
}
