/*
 * Loads ads from a custom mediation adapter. Once the mediation manager has initialized for the
 * slot, it builds the adapter class named by the slot through reflection and picks the splash,
 * banner, interstitial, native or reward video path by the adapter's type. Every success and
 * failure goes through deliverAds or deliverError, which are posted via ThreadUtil.postToWorker;
 * they update the slot, then report first success, later update or failure to the callback
 * depending on isPending. Each wrapped ad carries a release hook that starts a post-cache request
 * for its ad type when the ad is recycled.
 */
package com.fenvezo.sdk.bidding;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.config.FenvezoBiddingInitConfig;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;
import com.fenvezo.sdk.bidding.mediation.custom.banner.CustomMediationBannerLoader;
import com.fenvezo.sdk.bidding.mediation.custom.interstitial.CustomMediationInterstitialLoader;
import com.fenvezo.sdk.bidding.mediation.custom.nativead.CustomMediationNativeLoader;
import com.fenvezo.sdk.bidding.mediation.custom.reward.CustomMediationRewardVideoLoader;
import com.fenvezo.sdk.bidding.mediation.custom.splash.CustomMediationSplashLoader;
import com.fenvezo.sdk.bidding.util.FenvezoError;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MediationAdLoader extends DelayedTask {

    private Context appContext;
    private FenvezoBiddingInitConfig biddingConfig;
    /**
     * Package-private; its extra params seed every adapter config that buildMediationConfig
     * builds.
     */
    FenvezoAdRequest adRequest;
    /**
     * Session that each load registers its slot with; its state is passed into every wrapper
     * created here.
     */
    protected AdRequestSession adContext;
    protected MediationInitManager mediationManager;

    public MediationAdLoader(Context ctx, FenvezoBiddingInitConfig config, FenvezoAdRequest request,
                             AdRequestSession context) {
        this.appContext = ctx;
        this.biddingConfig = config;
        this.adRequest = request;
        this.adContext = context;
        this.mediationManager = MediationInitManager.getInstance();
    }

    /**
     * These static relays let anonymous callbacks, NativeMediationCallback and NativeRetryCallback
     * reach this loader's private methods by passing the loader explicitly.
     */
    public static void loadAdnInTask(MediationAdLoader loader, WeakReference reference, FenvezoAdRequest request,
                                     AdSlotRequest slotRequest, AdLoadCallback2 callback) {
        loader.loadAdnLoader(reference, request, slotRequest, callback);
    }

    public static void dispatchAdnRequestFromTask(MediationAdLoader loader, int adType, FenvezoAdRequest request) {
        loader.dispatchAdnRequest(adType, request);
    }

    public static void notifyLoadSuccess(MediationAdLoader loader, AdSlotRequest slotRequest, List ads,
                                         AdLoadCallback2 callback) {
        loader.deliverAds(slotRequest, ads, callback);
    }

    public static void notifyLoadFailure(MediationAdLoader loader, AdSlotRequest slotRequest, FenvezoError error,
                                         AdLoadCallback2 callback) {
        loader.deliverError(slotRequest, error, callback);
    }

    public static void notifySingleLoadSuccess(MediationAdLoader loader, AdSlotRequest slotRequest,
                                               BiddingAdWrapper ad, AdLoadCallback2 callback) {
        loader.deliverSingleAd(slotRequest, ad, callback);
    }

    /**
     * Entry point: the adapter load starts only after initMediation reports success for the slot's
     * expireTime, requestId and group key. An init failure goes straight to the callback, without
     * the slotRequest.onError call or the isPending check that deliverError applies.
     */
    public void loadWithCheck(WeakReference<Context> reference, FenvezoAdRequest request, AdSlotRequest slotRequest,
                              AdLoadCallback2<BiddingAdWrapper> callback) {
        mediationManager.initMediation(slotRequest.expireTime
                , slotRequest.requestId, slotRequest.getGroupKey(), new LoadListener() {
                    @Override
                    public void onSuccess() {
                        loadAdnInTask(MediationAdLoader.this, reference, request, slotRequest, callback);
                    }
                    @Override
                    public void onFailed(FenvezoError error) {
                        callback.onAdLoadFailed(error);
                    }
                });
    }

    /**
     * Requires a no-argument constructor; any exception, such as a missing class, no such
     * constructor or a throwing constructor, yields null, which loadAdnLoader reports as -1007.
     */
    private Object instantiateLoader(String classPath) {
        try {
            Constructor<?> ctor = Class.forName(classPath).getDeclaredConstructor();
            if (!ctor.isAccessible()) {
                ctor.setAccessible(true);
            }
            return ctor.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    private ICustomMediationAdConfig buildMediationConfig(AdSlotRequest slotRequest) {
        // Copies the map, so the keys added below never change the request's own extra params; a
        // null map starts out empty.
        Map<String, Object> extMap = adRequest.getExtraParam() == null ? new HashMap<String, Object>() : new HashMap<>(adRequest.getExtraParam());

        // The three tracking keys are added only when expireTime is 0 and the slot has a group;
        // fillMode and priorityLevel are sent as strings.
        if (slotRequest.expireTime == 0 && slotRequest.getGroup() != null) {
            AdSourceConfig adConfig = slotRequest.getGroup();
            extMap.put("__fenvezo_s_id", adConfig.extraInfo);
            extMap.put("__fenvezo_c_id", "" + adConfig.fillMode);
            extMap.put("__fenvezo_g_ty", "" + adConfig.priorityLevel);
        }

        // Argument order is fixed: slot id, group type, bidding flag, max ad count, ad count, then
        // the merged extras.
        return new CustomAdConfig(
                slotRequest.slotId,
                slotRequest.getGroupType(),
                slotRequest.biddingFlag,
                slotRequest.getMaxAdCount(),
                slotRequest.getAdCount(),
                extMap
        );
    }

    private void loadAdnLoader(WeakReference<Context> ctxRef, FenvezoAdRequest request,
                               AdSlotRequest slotRequest, AdLoadCallback2<BiddingAdWrapper> callback) {
        // The adapter class name comes from the slot config; a blank name, a class that cannot be
        // built and an unsupported type all fail with code -1007 but with different messages.
        String clazzName = slotRequest.getGroupSlotName();
        if (!StringUtil2.isNotBlank(clazzName)) {
            callback.onAdLoadFailed(new FenvezoError(-1007, "Empty adn loader class path!"));
            return;
        }

        Object instance = instantiateLoader(clazzName);
        if (instance == null) {
            callback.onAdLoadFailed(new FenvezoError(-1007, "Build adn loader failed!"));
            return;
        }

        // Checked in this order, so a class that implements several loader types takes the first
        // matching path; the Context is read from the weak reference only at this point.
        if (instance instanceof CustomMediationSplashLoader) {
            loadSplash(ctxRef.get(), (CustomMediationSplashLoader) instance, request, slotRequest, callback);
        } else if (instance instanceof CustomMediationBannerLoader) {
            loadBanner(ctxRef.get(), (CustomMediationBannerLoader) instance, request, slotRequest, callback);
        } else if (instance instanceof CustomMediationInterstitialLoader) {
            loadInterstitial(ctxRef.get(), (CustomMediationInterstitialLoader) instance, request, slotRequest, callback);
        } else if (instance instanceof CustomMediationNativeLoader) {
            loadNative(ctxRef.get(), (CustomMediationNativeLoader) instance, request, slotRequest, callback);
        } else if (instance instanceof CustomMediationRewardVideoLoader) {
            loadRewardVideo(ctxRef.get(), (CustomMediationRewardVideoLoader) instance, request, slotRequest, callback);
        } else {
            callback.onAdLoadFailed(new FenvezoError(-1007, "Adn loader not supported!"));
        }
    }

    private void loadSplash(Context ctx, CustomMediationSplashLoader loader, final FenvezoAdRequest request,
                            final AdSlotRequest slotRequest, final AdLoadCallback2<BiddingAdWrapper> callback) {
        // Registers the slot with the session and records the ad count before the adapter is asked
        // to load, so both happen even if the load later fails.
        adContext.addAd(slotRequest);
        slotRequest.recordShow(slotRequest.getAdCount());

        // The release hook runs when the wrapper is recycled and requests a post-cache with ad
        // type 1; banner, interstitial, native and reward use 2, 3, 4 and 5.
        SplashAdImpl splashAd = new SplashAdImpl(adContext.getState(), request, slotRequest, loader, new Releasable() {
            @Override
            public void release() {
                dispatchAdnRequestFromTask(MediationAdLoader.this, 1, request);
            }
        });
        splashAd.load(ctx, buildMediationConfig(slotRequest), new LoadCallback2() {
            @Override
            public void callLoadSuccess() {
                // An optional trackExt string on the adapter is copied onto the slot for tracking;
                // a value of any other type is ignored.
                if (loader.getExtraValue("trackExt") instanceof String) {
                    slotRequest.setExtraInfo(((String)loader.getExtraValue("trackExt")));
                }
                List<BiddingAdWrapper> ads = new ArrayList<>();
                ads.add(splashAd);
                // Splash and banner hand their one-element list straight to deliverAds, while
                // interstitial and reward video go through deliverSingleAd first.
                notifyLoadSuccess(MediationAdLoader.this, slotRequest, ads, callback);
            }

            @Override
            public void callLoadFailed(int code, String msg) {
                // Adapter failures are wrapped as -2007 with the adapter's code and message in the
                // text, and setExtraError keeps the raw pair; code 3 with message timeout gives
                // Mediation load failed[3, timeout].
                FenvezoError error = new FenvezoError(-2007, "Mediation load failed[" + code + ", " + msg + "]");
                error.setExtraError(code, msg);
                notifyLoadFailure(MediationAdLoader.this, slotRequest, error, callback);
            }
        });
    }

    private void loadBanner(Context ctx, @NonNull CustomMediationBannerLoader loader, final FenvezoAdRequest request,
                            final AdSlotRequest slotRequest, final AdLoadCallback2<BiddingAdWrapper> callback) {
        adContext.addAd(slotRequest);
        slotRequest.recordShow(slotRequest.getAdCount());

        CustomBannerAd bannerAd = new CustomBannerAd(adContext.getState(), request, slotRequest, loader, new Releasable() {
            @Override
            public void release() {
                dispatchAdnRequestFromTask(MediationAdLoader.this, 2, request);
            }
        });
        bannerAd.loadAd(ctx, buildMediationConfig(slotRequest), new LoadCallback2() {
            @Override
            public void callLoadSuccess() {
                // Unlike the other types, the banner stores trackExt on the slot's state object,
                // and only when that state exists.
                if (slotRequest.getState() != null && loader.getExtraValue("trackExt") instanceof String) {
                    slotRequest.getState().extraInfo = ((String)loader.getExtraValue("trackExt"));
                }
                List<BiddingAdWrapper> ads = new ArrayList<>();
                ads.add(bannerAd);
                notifyLoadSuccess(MediationAdLoader.this, slotRequest, ads, callback);
            }

            @Override
            public void callLoadFailed(int code, String msg) {
                FenvezoError error = new FenvezoError(-2007, "Mediation load failed[" + code + ", " + msg + "]");
                error.setExtraError(code, msg);
                notifyLoadFailure(MediationAdLoader.this, slotRequest, error, callback);
            }
        });
    }

    private void loadInterstitial(Context ctx, CustomMediationInterstitialLoader loader, final FenvezoAdRequest request,
                                  final AdSlotRequest slotRequest, final AdLoadCallback2<BiddingAdWrapper> callback) {
        adContext.addAd(slotRequest);
        slotRequest.recordShow(slotRequest.getAdCount());

        MediationInterstitialAd interstitialAd = new MediationInterstitialAd(adContext.getState(), request, slotRequest,
                loader, new Releasable() {
            @Override
            public void release() {
                dispatchAdnRequestFromTask(MediationAdLoader.this, 3, request);
            }
        });
        interstitialAd.loadAd(ctx, buildMediationConfig(slotRequest), new LoadCallback2() {
            @Override
            public void callLoadSuccess() {
                if (loader.getExtraValue("trackExt") instanceof String) {
                    slotRequest.setExtraInfo(((String)loader.getExtraValue("trackExt")));
                }
                // deliverSingleAd posts a task that builds a one-element list and calls
                // deliverAds, which posts again, so the callback is reached after two worker
                // posts.
                notifySingleLoadSuccess(MediationAdLoader.this, slotRequest, interstitialAd, callback);
            }

            @Override
            public void callLoadFailed(int code, String msg) {
                FenvezoError error = new FenvezoError(-2007, "Mediation load failed[" + code + ", " + msg + "]");
                error.setExtraError(code, msg);
                notifyLoadFailure(MediationAdLoader.this, slotRequest, error, callback);
            }
        });
    }

    private void loadNative(Context ctx, CustomMediationNativeLoader loader, final FenvezoAdRequest request,
                            final AdSlotRequest slotRequest, final AdLoadCallback2<BiddingAdWrapper> callback) {
        adContext.addAd(slotRequest);
        slotRequest.recordShow(slotRequest.getAdCount());

        // Native results come back as a list of adapter ads; NativeMediationCallback wraps each
        // one and uses ad type 4 for its release hook.
        loader.loadInner(ctx, request, buildMediationConfig(slotRequest), new NativeMediationCallback(this, slotRequest, request, callback));
    }

    private void loadRewardVideo(Context ctx, CustomMediationRewardVideoLoader loader, final FenvezoAdRequest request,
                                 final AdSlotRequest slotRequest, final AdLoadCallback2<BiddingAdWrapper> callback) {
        adContext.addAd(slotRequest);
        slotRequest.recordShow(slotRequest.getAdCount());

        RewardVideoAdImpl rewardAd = new RewardVideoAdImpl(adContext.getState(), request, slotRequest, loader,
                new Releasable() {
                    @Override
                    public void release() {
                        dispatchAdnRequestFromTask(MediationAdLoader.this, 5, request);
                    }
                });
        rewardAd.load(ctx, buildMediationConfig(slotRequest), new LoadCallback2() {
            @Override
            public void callLoadSuccess() {
                if (loader.getExtraValue("trackExt") instanceof String) {
                    slotRequest.setExtraInfo(((String)loader.getExtraValue("trackExt")));
                }
                notifySingleLoadSuccess(MediationAdLoader.this, slotRequest, rewardAd, callback);
            }

            @Override
            public void callLoadFailed(int code, String msg) {
                FenvezoError error = new FenvezoError(-2007, "Mediation load failed[" + code + ", " + msg + "]");
                error.setExtraError(code, msg);
                notifyLoadFailure(MediationAdLoader.this, slotRequest, error, callback);
            }
        });
    }

    private void deliverSingleAd(final AdSlotRequest slotRequest, final BiddingAdWrapper ad,
                                 final AdLoadCallback2<BiddingAdWrapper> callback) {
        ThreadUtil.postToWorker(new Runnable() {
            @Override
            public void run() {
                List<BiddingAdWrapper> adList = new ArrayList<>();
                adList.add(ad);
                notifyLoadSuccess(MediationAdLoader.this, slotRequest, adList, callback);
            }
        });
    }

    private void deliverAds(final AdSlotRequest slotRequest, final List<BiddingAdWrapper> ads,
                                 final AdLoadCallback2<BiddingAdWrapper> callback) {
        ThreadUtil.postToWorker(new Runnable() {
            @Override
            public void run() {
                // Only the first ad's price is checked, so the list must hold at least one ad, and
                // the check applies only to bidding slots.
                BiddingAdWrapper first = ads.get(0);
                // Example: first ad price 80 and getMaxAdCount 100 gives every ad in the list
                // lostBidding(100, 1) and gives the slot ERROR_LOW_BIDDING_PRICE_THAN_FLOOR; a
                // price of 100 or more passes.
                if (slotRequest.isBidding() && first.getPrice() < slotRequest.getMaxAdCount()) {
                    slotRequest.onError(FenvezoError.ERROR_LOW_BIDDING_PRICE_THAN_FLOOR);
                    for (BiddingAdWrapper ad : ads) {
                        ad.lostBidding(slotRequest.getMaxAdCount(), 1);
                    }
                    // Once the loader is no longer pending, a low price is still recorded on the
                    // slot but the callback is not told.
                    if (callback != null && isPending()) {
                        callback.onAdLoadFailed(FenvezoError.ERROR_LOW_BIDDING_PRICE_THAN_FLOOR);
                    }
                } else {
                    // The slot is updated in every case; the callback gets onAdLoadSuccess while
                    // the loader is pending and onAdsUpdated for results arriving after that.
                    slotRequest.onAdsLoaded(ads);
                    if (callback != null) {
                        if (isPending()) {
                            callback.onAdLoadSuccess(ads);
                        } else {
                            callback.onAdsUpdated(ads);
                        }
                    }
                }
            }
        });
    }

    private void deliverError(final AdSlotRequest slotRequest, final FenvezoError error,
                            final AdLoadCallback2<BiddingAdWrapper> callback) {
        ThreadUtil.postToWorker(new Runnable() {
            @Override
            public void run() {
                // The slot records every error, but the callback hears it only while isPending()
                // is true, so a failure after a result has gone out is not reported.
                slotRequest.onError(error);
                if (isPending() && callback != null) {
                    callback.onAdLoadFailed(error);
                }
            }
        });
    }

    private void dispatchAdnRequest(int adType, FenvezoAdRequest request) {
        // The follow-up request happens only for slots that BiddingConfigManager reports as
        // cached; otherwise recycling the ad starts nothing.
        if (BiddingConfigManager.getInstance().hasCachedSlot(request.getSlotId())) {
            PostCacheLoader<BiddingAdWrapper> loader = new PostCacheLoader<>(appContext, biddingConfig, request);
            loader.requestPostCache(adType);
        }
    }
}
