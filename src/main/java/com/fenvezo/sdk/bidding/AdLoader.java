/*
 * Declares the entry points an app uses to load ads: a preload call, plus one asynchronous load
 * per ad format that returns its result through a listener typed to that format's ad interface.
 */
package com.fenvezo.sdk.bidding;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.api.IBannerAd;
import com.fenvezo.sdk.bidding.api.IInterstitialAd;
import com.fenvezo.sdk.bidding.api.INativeAd;
import com.fenvezo.sdk.bidding.api.IRewardVideoAd;
import com.fenvezo.sdk.bidding.api.ISplashAd;
import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.listener.AdLoadListener;
import com.fenvezo.sdk.bidding.listener.AdsLoadListener;
import com.fenvezo.sdk.bidding.listener.PreloadListener;

public interface AdLoader {

    /**
     * 预加载
     * @param adRequest 广告请求参数
     */
    void preload(final Context context, int loadMode, final FenvezoAdRequest adRequest, final PreloadListener listener);

    void loadBanner(final Context context, @NonNull final FenvezoAdRequest adRequest, final AdLoadListener<IBannerAd> listener);

    void loadInterstitial(final Context context, @NonNull final FenvezoAdRequest adRequest, final AdLoadListener<IInterstitialAd> listener);

    void loadSplash(final Context context, @NonNull final FenvezoAdRequest adRequest, final AdLoadListener<ISplashAd> listener);

    /**
     * Native is the only format that reports through AdsLoadListener rather than AdLoadListener.
     */
    void loadNative(final Context context, @NonNull final FenvezoAdRequest adRequest, final AdsLoadListener<INativeAd> listener);

    void loadRewardVideo(final Context context, @NonNull final FenvezoAdRequest adRequest, final AdLoadListener<IRewardVideoAd> listener);
}
