/*
 * Entry point that initialises SDK-wide subsystems on construction and turns each public load call
 * into an InstantAdLoader run with a numeric style code (1 splash, 2 banner, 3 interstitial, 4
 * native, 5 reward video). Loader results come back through an AdLoadCallback, are logged, and are
 * handed to the caller's listener inside ThreadUtil.runOnMainThread; a null listener is skipped.
 * Native loads deliver the whole result list, while the other formats deliver only the first
 * element. Interstitial results with more than one entry are also logged by loader class and may
 * be linked into a chain behind the first ad. Preloading goes through PrecacheLoader instead.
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
import com.fenvezo.sdk.bidding.config.FenvezoBiddingInitConfig;
import com.fenvezo.sdk.bidding.listener.AdLoadListener;
import com.fenvezo.sdk.bidding.listener.AdsLoadListener;
import com.fenvezo.sdk.bidding.listener.PreloadListener;
import com.fenvezo.sdk.bidding.util.FenvezoError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告加载器入口。
 *
 * 负责：
 * - 各类广告（开屏/插屏/横幅/原生/激励视频）的对外请求入口
 * - 调用 InstantAdLoader/PrecacheLoader 统一加载流程
 * - 预加载调度
 */
public class BiddingSdkImpl implements AdLoader {
    /**
     * The context given at construction; the loaders receive this one, while the per-call activity
     * argument is only passed on, wrapped in a WeakReference for loads and unwrapped for preload.
     */
    private Context context;
    private FenvezoBiddingInitConfig initConfig;

    /**
     * Runs every subsystem init with the same context and config in a fixed sequence; constructing
     * a second instance repeats all of these calls.
     */
    public BiddingSdkImpl(Context context, FenvezoBiddingInitConfig initConfig) {
        this.context=context;
        this.initConfig=initConfig;
        ActivityTracker.init(context);
        BiddingLog.setEnabled(initConfig.isDebug());
        DebugChecks.setDebugMode(initConfig);
        DeviceInfoCache.init(context,initConfig);
        BiddingReporter.init(context,initConfig);
        BiddingConfigManager.init(context,initConfig);
        AdCache.init();
        FreqControlManager.init(context);
        MediationInitManager.init(context,initConfig);
    }

    @Override
    public void loadNative(Context activity, @NonNull final FenvezoAdRequest request, final AdsLoadListener<INativeAd> callback) {
        // A fresh InstantAdLoader is built for each call, so no loader instance is reused between
        // two requests.
        InstantAdLoader<INativeAd> loader = new InstantAdLoader<>(context, initConfig, request);
        // The activity is held through a WeakReference, so the pending load does not by itself
        // keep that activity from being garbage collected; 4 is the native style code, and
        // CallPath's default tables also list a native loader under key 4.
        loader.requestInstantAd(new WeakReference<>(activity), 4, new AdLoadCallback<INativeAd>() {
            @Override
            public void onAdLoadSuccess(@NonNull final List<INativeAd> ad) {
                // The whole list is forwarded here, unlike the single-ad formats below.
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback is accepted; the result is then simply dropped.
                        if (callback != null) {
                            callback.onAdLoadSuccess(ad);
                        }
                    }
                });
            }

            @Override
            public void onAdLoadFailed(@NonNull final FenvezoError error) {
                // In all five formats, failures are logged with the slot id and error text before
                // being forwarded.
                BiddingLog.logError("原生广告请求失败: slotId=" + request.getSlotId() + ", reason=" + error.toString());
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onAdLoadFailed(error);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void loadInterstitial(Context activity, @NonNull final FenvezoAdRequest request, final AdLoadListener<IInterstitialAd> callback) {
        InstantAdLoader<IInterstitialAd> loader = new InstantAdLoader<>(context, initConfig, request);
        loader.requestInstantAd(new WeakReference<>(activity), 3, new AdLoadCallback<IInterstitialAd>() {
            @Override
            public void onAdLoadSuccess(@NonNull final List<IInterstitialAd> ad) {
                // The size is logged on success; with a size of 1 the block below is skipped and
                // only ad.get(0) is delivered.
                BiddingLog.logError("插屏广告请求成功: "+request.getSlotId()+" size:"+ad.size());
                // Multi-ad handling needs more than one result with a MediationInterstitialAd
                // first; for example, 3 such results enter here, while 1 result, or a first
                // element of another type, goes straight to delivery.
                if(ad.size()>1&&ad.get(0) instanceof MediationInterstitialAd){
                    // key is the simple class name of the first ad's loader, and sb joins all the
                    // loader names with "-", e.g. "ALoader-BLoader-CLoader" for three results.
                    String key=((MediationInterstitialAd)ad.get(0)).getAdLoader ().getClass().getSimpleName();
                    StringBuilder sb=new StringBuilder(key);
                    for (int i = 1; i < ad.size(); i++) {
                        sb.append("-").append(((MediationInterstitialAd)ad.get(i)).getAdLoader().getClass().getSimpleName());
                    }
                    // For one specific loader name, the ad_source entry from the first ad's extra
                    // info is appended to the log when that map exists; other loaders log only the
                    // joined names.
                    if("PangleInterstitialAdLoader".equals(key)){
                        if(((MediationInterstitialAd)ad.get(0)).getExtraInfo()!=null) {
                            BiddingLog.logError("插屏广告请求成功: " + request.getSlotId()+" "+sb+" "+((MediationInterstitialAd)ad.get(0)).getExtraInfo().get("ad_source"));
                        }else{
                            BiddingLog.logError("插屏广告请求成功: " + request.getSlotId()+" "+sb);
                        }
                    }else{
                        BiddingLog.logError("插屏广告请求成功: " + request.getSlotId()+" "+sb);
                    }
                    // Chaining is skipped for the two loader names checked here; otherwise the
                    // first ad receives a new ArrayList copied from results 1 to n-1. For example,
                    // with 3 results the chain gets the ads at indices 1 and 2.
                    if(!"BaiduInterstitialAdLoader".equals(key)&&!"PangleInterstitialAdLoader".equals(key)) {
                        ((MediationInterstitialAd)ad.get(0)).buildChain(new ArrayList<IInterstitialAd>(ad.subList(1, ad.size())));
                    }
                }
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // Only ad.get(0) is passed to the listener, so this path relies on a
                            // non-empty result list.
                            callback.onAdLoadSuccess(ad.get(0));
                        }
                    }
                });
            }

            @Override
            public void onAdLoadFailed(@NonNull final FenvezoError error) {
                BiddingLog.logError("插屏广告请求失败: slotId=" + request.getSlotId() + ", reason=" + error.toString());
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onAdLoadFailed(error);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void loadBanner(Context activity, @NonNull final FenvezoAdRequest request, final AdLoadListener<IBannerAd> callback) {
        InstantAdLoader<IBannerAd> loader = new InstantAdLoader<>(context, initConfig, request);
        // Banner uses style 2 and, like splash and reward video, forwards just the first result.
        loader.requestInstantAd(new WeakReference<>(activity), 2, new AdLoadCallback<IBannerAd>() {
            @Override
            public void onAdLoadSuccess(@NonNull final List<IBannerAd> ad) {
                BiddingLog.logError("横幅广告请求成功: "+request.getSlotId());
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onAdLoadSuccess(ad.get(0));
                        }
                    }
                });
            }

            @Override
            public void onAdLoadFailed(@NonNull final FenvezoError error) {
                BiddingLog.logError("横幅广告请求失败: slotId=" + request.getSlotId() + ", reason=" + error.toString());
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onAdLoadFailed(error);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void loadSplash(Context activity, @NonNull final FenvezoAdRequest request, final AdLoadListener<ISplashAd> callback) {
        InstantAdLoader<ISplashAd> loader = new InstantAdLoader<>(context, initConfig, request);
        // Splash uses style 1; CallPath's default tables list splash loader classes under key 1.
        loader.requestInstantAd(new WeakReference<>(activity), 1, new AdLoadCallback<ISplashAd>() {
            @Override
            public void onAdLoadSuccess(@NonNull final List<ISplashAd> ad) {
                BiddingLog.logError("开屏广告请求成功: "+request.getSlotId());
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onAdLoadSuccess(ad.get(0));
                        }
                    }
                });
            }

            @Override
            public void onAdLoadFailed(@NonNull final FenvezoError error) {
                BiddingLog.logError("开屏广告请求失败: slotId=" + request.getSlotId() + ", reason=" + error.toString());
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onAdLoadFailed(error);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void loadRewardVideo(Context activity, @NonNull final FenvezoAdRequest request, final AdLoadListener<IRewardVideoAd> callback) {
        InstantAdLoader<IRewardVideoAd> loader = new InstantAdLoader<>(context, initConfig, request);
        // Reward video uses style 5.
        loader.requestInstantAd(new WeakReference<>(activity), 5, new AdLoadCallback<IRewardVideoAd>() {
            @Override
            public void onAdLoadSuccess(@NonNull final List<IRewardVideoAd> ad) {
                BiddingLog.logError("激励视频广告请求成功: "+request.getSlotId());
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onAdLoadSuccess(ad.get(0));
                        }
                    }
                });
            }

            @Override
            public void onAdLoadFailed(@NonNull final FenvezoError error) {
                BiddingLog.logError("激励视频广告请求失败: slotId=" + request.getSlotId() + ", reason=" + error.toString());
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onAdLoadFailed(error);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void preload(Context activity, int style, FenvezoAdRequest request, PreloadListener listener) {
        // Preloading builds its own PrecacheLoader for each call and passes the caller-chosen
        // style straight through, along with the unwrapped activity.
        PrecacheLoader loader = new PrecacheLoader(context, initConfig, request);
        loader.preload(activity, style, listener);
    }

    /**
     * Static pass-through, so it can be called without an instance; the flag is handed unchanged
     * to MediationInitManager.
     */
    public static void setPersonalRecommend(boolean disable) {
        MediationInitManager.setPersonalRecommend(disable);
    }

}
