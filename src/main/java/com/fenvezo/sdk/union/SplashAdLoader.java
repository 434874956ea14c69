/*
 * Loads splash ads through the inherited single-ad path of BaseAdLoader. load hands the request
 * and listener to loadSingleAd, and createAd turns each JSON ad entry into a SplashAdImpl. cancel
 * only raises the inherited destroyed flag.
 */
package com.fenvezo.sdk.union;

import android.content.Context;

import com.fenvezo.sdk.union.api.IAdLoader;
import com.fenvezo.sdk.union.base.BaseAdRequest;
import com.fenvezo.sdk.union.base.listener.AdLoadListener;
import com.fenvezo.sdk.union.config.SDKInitConfig;
import com.fenvezo.sdk.union.splash.api.ISplashAd;
import com.fenvezo.sdk.union.splash.req.FenvezoSplashAdRequest;

import org.json.JSONObject;

//开屏广告加载器
public class SplashAdLoader extends BaseAdLoader<ISplashAd> implements IAdLoader<FenvezoSplashAdRequest, ISplashAd> {

    public SplashAdLoader(Context context, SDKInitConfig sdkInitConfig) {
        super(context, sdkInitConfig);
    }

    @Override
    public ISplashAd createAd(Context context, JSONObject singleJsonObject, SDKInitConfig fenvezoConfig, BaseAdRequest request) {
        AdItem adItem = new AdItem(singleJsonObject, fenvezoConfig, request);
        // An invalid AdItem yields null instead of an ad object, so callers of createAd must
        // handle null.
        return adItem.isValid() ? new SplashAdImpl(context, adItem) : null;
    }

    @Override
    public void load(FenvezoSplashAdRequest adRequest, AdLoadListener<ISplashAd> listener) {
        loadSingleAd(adRequest, listener);
    }

    @Override
    public void cancel() {
        destroyed = true;
    }

    @Override
    public boolean isLoading() {
        return false;
    }
}
