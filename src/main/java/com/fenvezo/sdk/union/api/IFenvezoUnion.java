/*
 * Entry point of the ad SDK. initialize takes a context and an SDKInitConfig. Each getter takes a
 * typed request and a listener and returns a loader for one ad format. Splash, banner and
 * interstitial getters return an IAdLoader whose AdLoadListener gets a single ad. Both native
 * getters return an IAdsLoader whose AdsLoadListener gets a list of ads. Only the splash getter
 * also takes a Context.
 */
package com.fenvezo.sdk.union.api;

import android.content.Context;

import androidx.annotation.NonNull;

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

public interface IFenvezoUnion {
    void initialize(Context context, SDKInitConfig initConfig);

    IAdLoader<FenvezoSplashAdRequest, ISplashAd> getSplashAd(Context context, @NonNull FenvezoSplashAdRequest adRequest, AdLoadListener<ISplashAd> adListener);

    IAdLoader<FenvezoBannerAdRequest, IBannerAd> getBannerAd(@NonNull FenvezoBannerAdRequest adRequest, AdLoadListener<IBannerAd> adListener);

    /**
     * Express and render native ads use the same FenvezoNativeAdRequest type and differ only in
     * the ad type passed to the listener.
     */
    IAdsLoader<FenvezoNativeAdRequest, INativeExpressAd> getNativeExpressAd(@NonNull FenvezoNativeAdRequest adRequest, AdsLoadListener<INativeExpressAd> listener);

    IAdsLoader<FenvezoNativeAdRequest, INativeRenderAd> getNativeRenderAd(@NonNull FenvezoNativeAdRequest adRequest, AdsLoadListener<INativeRenderAd> listener);

    IAdLoader<FenvezoInterstitialAdRequest, IInterstitialAd> getInterstitialAd(@NonNull FenvezoInterstitialAdRequest adRequest, AdLoadListener<IInterstitialAd> adListener);
}
