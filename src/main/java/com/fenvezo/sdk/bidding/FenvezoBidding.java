/*
 * Static entry point that holds one AdLoader and routes every ad load and preload call to it.
 * initialize() must run first: until it has built the BiddingSdkImpl, each getter and preload()
 * reports error -1002 to the listener, or does nothing if the listener is null. initialize()
 * stores the application context and only creates the loader in the main process; a second call, a
 * null context or a null config leaves the state as it was.
 */
package com.fenvezo.sdk.bidding;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.api.IBannerAd;
import com.fenvezo.sdk.bidding.api.IInterstitialAd;
import com.fenvezo.sdk.bidding.api.INativeAd;
import com.fenvezo.sdk.bidding.api.IRewardVideoAd;
import com.fenvezo.sdk.bidding.api.ISplashAd;
import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.config.FenvezoBiddingInitConfig;
import com.fenvezo.sdk.bidding.listener.AdLoadListener;
import com.fenvezo.sdk.bidding.listener.AdsLoadListener;
import com.fenvezo.sdk.bidding.listener.PreloadListener;
import com.fenvezo.sdk.bidding.util.FenvezoError;

/**
 * Fenvezo Bidding SDK
 */
public class FenvezoBidding {
    public static final String SDK_VERSION = "13.0.0.29";

    /**
     * Null until a successful initialize() and never reset afterwards, so the first successful
     * configuration stays for the life of the process.
     */
    private static AdLoader sdk;

    private FenvezoBidding() { }

    /**
     * Same pattern as the other getters: fail fast with -1002 when not initialized, otherwise
     * delegate loading and all listener callbacks to the AdLoader.
     */
    public static void getBannerAd(@NonNull Context context, @NonNull FenvezoAdRequest config, AdLoadListener<IBannerAd> listener) {
        if (sdk == null) {
            if (listener != null) {
                listener.onAdLoadFailed(new FenvezoError(-1002, "SDK not initialized!"));
            }
            return;
        }
        sdk.loadBanner(context, config, listener);
    }

    public static void getInterstitialAd(@NonNull Context context, @NonNull FenvezoAdRequest config, AdLoadListener<IInterstitialAd> listener) {
        if (sdk == null) {
            if (listener != null) {
                listener.onAdLoadFailed(new FenvezoError(-1002, "SDK not initialized!"));
            }
            return;
        }
        sdk.loadInterstitial(context, config, listener);
    }

    public static void getNativeAd(@NonNull Context context, @NonNull FenvezoAdRequest config, AdsLoadListener<INativeAd> listener) {
        if (sdk == null) {
            if (listener != null) {
                listener.onAdLoadFailed(new FenvezoError(-1002, "SDK not initialized!"));
            }
            return;
        }
        sdk.loadNative(context, config, listener);
    }

    public static void getRewardVideoAd(@NonNull Context context, @NonNull FenvezoAdRequest config, AdLoadListener<IRewardVideoAd> listener) {
        if (sdk == null) {
            if (listener != null) {
                listener.onAdLoadFailed(new FenvezoError(-1002, "SDK not initialized!"));
            }
            return;
        }
        sdk.loadRewardVideo(context, config, listener);
    }

    public static void getSplashAd(@NonNull Context context, @NonNull FenvezoAdRequest config, AdLoadListener<ISplashAd> listener) {
        if (sdk == null) {
            if (listener != null) {
                listener.onAdLoadFailed(new FenvezoError(-1002, "SDK not initialized!"));
            }
            return;
        }
        sdk.loadSplash(context, config, listener);
    }

    /**
     * Initialize SDK, thread safe
     * @param context Context
     * @param config FenvezoBiddingInitConfig, can't be null
     */
    public static synchronized void initialize(Context context, @NonNull FenvezoBiddingInitConfig config) {
        // Because the method is synchronized, this check and the assignment below cannot
        // interleave, so concurrent calls create at most one BiddingSdkImpl; later calls only log.
        if (sdk != null) {
            // repeat initialization
            Log.e("FENVEZO_BIDDING", "\u521d\u59cb\u5316\u91cd\u590d: \u5df2\u5b8c\u6210\u521d\u59cb\u5316");
            return;
        }
        // The application context is what gets stored, so a context whose getApplicationContext()
        // returns null is rejected along with a null context or config; these failures are only
        // logged.
        if (context == null || context.getApplicationContext() == null
                || config == null) {
            Log.e("FENVEZO_BIDDING", "\u521d\u59cb\u5316\u5931\u8d25: Context\u6216\u521d\u59cb\u5316\u53c2\u6570\u4e3a null");
            return;
        }
        // In any other process sdk stays null, so every later call there fails with -1002.
        if (AppInfoUtil.isMainProcess(context.getApplicationContext())) {
            Log.e("FENVEZO_BIDDING", "\u521d\u59cb\u5316\u6210\u529f: SDK\u8fd0\u884c\u5728" + (config.isDebug() ? "\u6d4b\u8bd5\u73af\u5883" : "\u6b63\u5f0f\u73af\u5883"));
            sdk = new BiddingSdkImpl(context.getApplicationContext(), config);
        } else {
            Log.e("FENVEZO_BIDDING", "\u521d\u59cb\u5316\u5931\u8d25: SDK\u6682\u4e0d\u652f\u6301\u5b50\u8fdb\u7a0b");
        }
    }

    /**
     * preload ad
     * @param context Context
     * @param adCnt number of ads
     * @param config FenvezoAdRequest
     * @param listener PreloadListener
     */
    public static void preload(Context context, int adCnt, FenvezoAdRequest config, PreloadListener listener) {
        // The -1002 failure goes through onPreloadResult, the only PreloadListener callback used
        // here.
        if (sdk == null) {
            if (listener != null) {
                listener.onPreloadResult(new FenvezoError(-1002, "SDK not initialized!"));
            }
            return;
        }
        sdk.preload(context, adCnt, config, listener);
    }

    /**
     * for personal recommend
     * @param isPersonal boolean
     */
    public static void setPersonalRecommend(boolean isPersonal) {
        // Forwards straight to BiddingSdkImpl without touching sdk, so it can be called before
        // initialize().
        BiddingSdkImpl.setPersonalRecommend(isPersonal);
    }
}
