/*
 * Does the work behind FenvezoUnion's static getters. initialize stores the application context
 * and the init config. Each getter then creates a new loader of the matching ad type from that
 * pair, calls load with the request and listener, and returns the loader so the caller can keep
 * it. Nothing is cached or reused between calls, and calling a getter before initialize passes a
 * null context and config to the loader.
 */
package com.fenvezo.sdk.union;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.union.api.IAdLoader;
import com.fenvezo.sdk.union.api.IFenvezoUnion;
import com.fenvezo.sdk.union.api.IAdsLoader;
import com.fenvezo.sdk.union.banner.api.IBannerAd;
import com.fenvezo.sdk.union.banner.req.FenvezoBannerAdRequest;
import com.fenvezo.sdk.union.base.listener.AdLoadListener;
import com.fenvezo.sdk.union.base.listener.AdsLoadListener;
import com.fenvezo.sdk.union.config.SDKInitConfig;
import com.fenvezo.sdk.union.interstitial.api.IInterstitialAd;
import com.fenvezo.sdk.union.interstitial.req.FenvezoInterstitialAdRequest;
import com.fenvezo.sdk.union.nativead.FenvezoNativeAdRequest;
import com.fenvezo.sdk.union.nativead.api.INativeExpressAd;
import com.fenvezo.sdk.union.nativead.api.INativeRenderAd;
import com.fenvezo.sdk.union.splash.api.ISplashAd;
import com.fenvezo.sdk.union.splash.req.FenvezoSplashAdRequest;

public class FenvezoUnionImpl implements IFenvezoUnion {

    /**
     * The application context taken in initialize, so the non-splash loaders get the app-wide
     * context rather than whatever context the caller passed.
     */
    private Context mAppContext;

    private SDKInitConfig mInitConfig;

    @Override
    public IAdLoader<FenvezoBannerAdRequest, IBannerAd> getBannerAd(@NonNull FenvezoBannerAdRequest adRequest, AdLoadListener<IBannerAd> adLoadListener) {
        IAdLoader<FenvezoBannerAdRequest, IBannerAd> adLoader = new BannerAdLoader(mAppContext, mInitConfig);
        adLoader.load(adRequest, adLoadListener);
        return adLoader;
    }

    @Override
    public IAdLoader<FenvezoInterstitialAdRequest, IInterstitialAd> getInterstitialAd(@NonNull FenvezoInterstitialAdRequest adRequest, AdLoadListener<IInterstitialAd> adLoadListener) {
        IAdLoader<FenvezoInterstitialAdRequest, IInterstitialAd> adLoader = new InterstitialAdLoader(mAppContext, mInitConfig);
        adLoader.load(adRequest, adLoadListener);
        return adLoader;
    }

    @Override
    public IAdsLoader<FenvezoNativeAdRequest, INativeExpressAd> getNativeExpressAd(@NonNull FenvezoNativeAdRequest adRequest, AdsLoadListener<INativeExpressAd> adLoadListener) {
        IAdsLoader<FenvezoNativeAdRequest, INativeExpressAd> adLoader = new NativeExpressAdLoader(mAppContext, mInitConfig);
        adLoader.load(adRequest, adLoadListener);
        return adLoader;
    }

    @Override
    public IAdsLoader<FenvezoNativeAdRequest, INativeRenderAd> getNativeRenderAd(@NonNull FenvezoNativeAdRequest adRequest, AdsLoadListener<INativeRenderAd> adLoadListener) {
        IAdsLoader<FenvezoNativeAdRequest, INativeRenderAd> adLoader = new NativeRenderAdLoader(mAppContext, mInitConfig);
        adLoader.load(adRequest, adLoadListener);
        return adLoader;
    }

    @Override
    public IAdLoader<FenvezoSplashAdRequest,ISplashAd> getSplashAd(Context activityContext, @NonNull FenvezoSplashAdRequest adRequest, AdLoadListener<ISplashAd> adLoadListener) {
        // Splash takes the caller's context instead of mAppContext, so only this loader can
        // receive an Activity.
        IAdLoader<FenvezoSplashAdRequest,ISplashAd> adLoader = new SplashAdLoader(activityContext, mInitConfig);
        adLoader.load(adRequest, adLoadListener);
        return adLoader;
    }

    @Override
    public void initialize(Context context, SDKInitConfig initConfig) {
        // context must be non-null; calling getApplicationContext on null throws, which
        // FenvezoUnion's background task catches and reports as an init failure.
        mAppContext = context.getApplicationContext();
        mInitConfig = initConfig;
    }

}
