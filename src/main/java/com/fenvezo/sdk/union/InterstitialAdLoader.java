/*
 * Builds interstitial ads on top of BaseAdLoader. load passes the request and listener straight to
 * the inherited loadSingleAd. createAd wraps each converted JSON object in an AdInfo and returns
 * an InterstitialAdImpl only when that AdInfo reports itself valid.
 */
package com.fenvezo.sdk.union;

import android.content.Context;

import androidx.annotation.Nullable;

import com.fenvezo.sdk.union.api.IAdLoader;
import com.fenvezo.sdk.union.base.BaseAdRequest;
import com.fenvezo.sdk.union.base.listener.AdLoadListener;
import com.fenvezo.sdk.union.config.SDKInitConfig;
import com.fenvezo.sdk.union.interstitial.InterstitialAdImpl;
import com.fenvezo.sdk.union.interstitial.api.IInterstitialAd;
import com.fenvezo.sdk.union.interstitial.req.FenvezoInterstitialAdRequest;
import com.fenvezo.sdk.union.util.Log;

import org.json.JSONObject;

//插屏广告加载器
public class InterstitialAdLoader extends BaseAdLoader<IInterstitialAd> implements IAdLoader<FenvezoInterstitialAdRequest, IInterstitialAd>
{

    public InterstitialAdLoader(Context context, SDKInitConfig sdkInitConfig)
    {
        super(context, sdkInitConfig);
    }

    @Override
    @Nullable
    public IInterstitialAd createAd(Context context, JSONObject converted,
                             SDKInitConfig sdkInitConfig, BaseAdRequest baseAdRequest)
    {
        AdInfo adInfo = new AdInfo(converted, sdkInitConfig, baseAdRequest);
        // An invalid AdInfo only logs and yields null, which is why createAd is Nullable and
        // callers must check the result.
        if (adInfo.isValid())
        {
            return new InterstitialAdImpl(adInfo);
        }
        else
        {
            Log.e("BannerAdLoader.convert is null......");
        }

        return null;
    }

    /**
     * This loader keeps no in-flight state of its own: it always reports not loading, and cancel
     * does nothing.
     */
    @Override
    public boolean isLoading()
    {
        return false;
    }

    @Override
    public void cancel()
    {

    }

    @Override
    public void load(FenvezoInterstitialAdRequest adRequest, AdLoadListener<IInterstitialAd> listener)
    {
        loadSingleAd(adRequest, listener);
    }

}
