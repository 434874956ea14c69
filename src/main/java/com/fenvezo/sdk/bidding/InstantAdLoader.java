/*
 * Answers an ad request that needs a result now. It loads the slot's ad source config, tries to
 * satisfy the request from AdCache, and runs real-time bidding and waterfall loading only when the
 * cache cannot answer. requestInstantAd drives the flow, and the config callback moves the work to
 * a worker thread. Every path ends in deliverAds, handleError or handleConfigFailure, which report
 * to the session and to the caller's AdLoadCallback. The session sees markStart and markRequest
 * before the config load, and finishWithSlot or finishWithError once it returns.
 */
package com.fenvezo.sdk.bidding;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.config.FenvezoBiddingInitConfig;
import com.fenvezo.sdk.bidding.util.FenvezoError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class InstantAdLoader<AD> extends BaseLoader<AD> {

    public InstantAdLoader(Context context, FenvezoBiddingInitConfig initConfig, FenvezoAdRequest adRequest) {
        super(context, initConfig, adRequest);
    }

    /**
     * Override point applied to the final list before delivery. This version returns the list
     * unchanged, and a null or empty result makes deliverAds report error -1015.
     */
    public List<BiddingAdWrapper> filterAds(List<BiddingAdWrapper> adList, int price) {
        return adList;
    }

    @Override
    public boolean isCacheAllowed() {
        return false;
    }

    /**
     * Settles client-bidding prices and hands the list to the caller. Each ad wins at its own
     * price, with the next ad's price as the second price. The last ad uses the loop price if it
     * is positive, or else its own price. For example, prices [500, 300] with price 200 give
     * win(500, 300) then win(300, 200); with price -1 the last call is win(300, 300).
     */
    private void deliverAds(final AdSourceConfig config,
                            List<BiddingAdWrapper> adList, int price,
                            AdLoadCallback<AD> callback) {
        List<AdSlotRequest> finishedSlots = new ArrayList<>();
        List<BiddingAdWrapper> finalList = filterAds(adList, price);
        if (finalList == null || finalList.isEmpty()) {
            if (callback != null) {
                callback.onAdLoadFailed(new FenvezoError(-1015, "No ad left after filtering, raw size=" + (adList != null ? adList.size() : 0)));
            }
        } else {
            for (int i = 0; i < finalList.size(); i++) {
                BiddingAdWrapper ad = finalList.get(i);
                // Every delivered ad's slot is marked finished, but only slots whose ad reports
                // isDone are linked to this config and dispatched.
                ad.getSlotConfig().markFinished();
                if (ad.isClientBidding()) {
                    if (i < finalList.size() - 1) {
                        BiddingAdWrapper next = finalList.get(i + 1);
                        ad.winBidding(ad.getPrice(), next.getPrice());
                    } else {
                        ad.winBidding(ad.getPrice(), price > 0 ? price : ad.getPrice());
                    }
                }
                if (ad.isDone()) {
                    ad.getSlotConfig().setParentGroup(config);
                    finishedSlots.add(ad.getSlotConfig());
                }
            }
            if (callback != null) {
                // The cast is unchecked: the callback receives the wrapper objects themselves, so
                // AD must be a type they can be read as.
                callback.onAdLoadSuccess((List<AD>) finalList);
            }
        }
        // Runs in both branches, after the caller's callback, so the session records success and
        // dispatches finished slots even when filtering left nothing.
        session.onSuccess();
        session.dispatchAds(finishedSlots);
    }

    public void requestInstantAd(final WeakReference<Context> contextRef,
                                 final int adType,
                                 final AdLoadCallback<AD> callback) {
        final String log = "[" + tag + "]";
        RtLog.info(log + "Prepare instant ad request: slotId=" + adRequest.getSlotId() + ", adType=" + adType);
        // Only adType 1 gets a timeout. A non-positive request timeout falls back to 5000 ms, so 0
        // schedules 5000 and 3000 schedules 3000.
        if (adType == 1) {
            long timeout = adRequest.getTimeoutInMills() <= 0 ? 5000L : adRequest.getTimeoutInMills();
            scheduleTimeout(timeout);
        }
        session.markStart();
        session.markRequest();
        BiddingConfigManager.getInstance().loadAdConfig(false, tag, adRequest, adType, new ConfigCallback() {
            @Override
            public void onSuccess(final AdSourceConfig config) {
                RtLog.info(log + "Get instant ad config success: cId=" + config.fillMode + ", gId=" + config.timeoutMs + ", gTp=" + config.priorityLevel + ", dId=" + config.displayCount + ", sId=" + config.extraInfo);
                // If the loader was destroyed while the config loaded, the request ends silently
                // and the callback is never called.
                if (isDestroyed()) {
                    return;
                }
                session.finishWithSlot(config);
                ThreadUtil.postToWorker(new Runnable() {
                    @Override
                    public void run() {
                        RtLog.info(log + "Parse placements config, cacheMode=" + config.biddingMode);
                        // Client bidding tries the cache unconditionally first. Server bidding
                        // tries it only when no ads are pending. Any other mode goes straight to
                        // real-time loading.
                        if (config.isClientBidding()) {
                            BiddingAdWrapper adWrapper = AdCache.getInstance().takeAd(config.adSourceName, -100);
                            if (adWrapper != null) {
                                //本地缓存竞价，可以直接到相关页面继续原本流程
                                cleanup();
                                RtLog.info(log + "Hit cached ad(sf), return ad immediately, ref=" + adWrapper.hashCode());
                                handleCachedAd(config, adWrapper, callback);
                                return;
                            } else {
                                RtLog.info(log + "Miss cached ad(sf), keep on real-time request.");
                            }
                        } else if (config.isServerBidding()) {
                            //服务端优选，需要将当前价格和waiting的价格进行比对
                            if (config.pendingAds.isEmpty()) {
                                //pendingAds不为空时肯定需要实时看
                                int waitingAdId = config.waitingAds.isEmpty() ? -1 : config.waitingAds.get(0).getFirstAdId();
                                BiddingAdWrapper adWrapper = AdCache.getInstance().takeAd(config.adSourceName, waitingAdId);
                                if (adWrapper != null) {
                                    //本地比对已合格，可以直接到相关页面继续原本流程
                                    RtLog.info(log + "Hit cached ad(pf), no bidding and cache ad is higher.");
                                    cleanup();
                                    handleCachedAd(config, adWrapper, callback);
                                    return;
                                } else {
                                    RtLog.info(log + "Miss cached ad: no bidding and higher cached ad.");
                                }
                            }
                        } else {
                            RtLog.info(log + "Cached ad is disabled, keep on real-time request");
                        }
                        //非竞价or优选模式下，存在缓存但不足以响应，仍然需要执行实时竞价流程
                        RtLog.info(log + "Start instant ad request, launch bidding and waterfall.");
                        // Reached on a cache miss, or when the mode does not allow a cache answer.
                        // Loaded ads go through the cache comparison in handleLoadedAds, and
                        // failures go through the cache fallback in handleError.
                        launchBiddingAndWaterfall(contextRef, config, new LoadCallback<BiddingAdWrapper>() {
                            @Override
                            public void onAdsLoaded(@NonNull List<BiddingAdWrapper> adList, int price) {
                                handleLoadedAds(config, adList, price, callback);
                            }

                            @Override
                            public void onAdLoadFailed(@NonNull FenvezoError error) {
                                handleError(config, error, callback);
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(FenvezoError error) {
                handleConfigFailure(error, callback);
            }
        });
    }

    /**
     * Moves to a worker thread. If the loader is destroyed by then, nothing is reported, including
     * to the callback.
     */
    private void handleConfigFailure(final FenvezoError error, final AdLoadCallback<AD> callback) {
        RtLog.info("[" + tag + "]Get instant ad config failed: error=" + error.toString());
        ThreadUtil.postToWorker(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                cleanup();
                session.finishWithError(error);
                session.onError(error);
                // A null list is dispatched, so the session is told no slots finished.
                session.dispatchAds(null);
                AdLoadCallback<AD> cb = callback;
                if (cb != null) {
                    cb.onAdLoadFailed(error);
                }
            }
        });
    }

    /**
     * 有匹配的缓存，直接返回
     */
    private void handleCachedAd(AdSourceConfig config, BiddingAdWrapper adWrapper, AdLoadCallback<AD> callback) {
        // Passing -1 as the price means that, in deliverAds, a client-bidding cached ad wins with
        // its own price as the second price.
        RtLog.info("[" + tag + "]Instant ad request success, hit cached ad, ref=" + adWrapper.hashCode());
        List<BiddingAdWrapper> temp = new ArrayList<>();
        temp.add(adWrapper);
        deliverAds(config, temp, -1, callback);
    }

    /**
     * 实时处理返回结果，优选比对缓存竞价
     */
    private void handleLoadedAds(AdSourceConfig config, @NonNull List<BiddingAdWrapper> adList, int price, AdLoadCallback<AD> callback) {
        RtLog.info("[" + tag + "]Instant ad request success: adNum=" + adList.size() + ", cacheMode=" + config.biddingMode);
        // Only server bidding compares the real-time winner with the cache, keyed by the top ad's
        // price. A cached ad that comes back replaces the first entry, and the rest of the list is
        // kept.
        if (config.isServerBidding() && !adList.isEmpty()) {
            BiddingAdWrapper topAd = adList.get(0);
            BiddingAdWrapper cachedAd = AdCache.getInstance().takeAd(config.adSourceName, topAd.getPrice());
            if (cachedAd != null) {
                //替换成缓存中的
                RtLog.info("[" + tag + "]Compare with cached ad, and ultimately hit cache ad.");
                adList.set(0, cachedAd);
                // The displaced ad is told it lost, at the cached ad's price, only if it was a
                // client-bidding ad.
                if (topAd.isClientBidding()) {
                    //联盟源的话才需要通知竞败
                    topAd.lostBidding(adList.get(0).getPrice(), 1);
                }
            } else {
                RtLog.info("[" + tag + "]Compare with cached ad, higher cache ad not exist.");
            }
        }

        RtLog.info("[" + tag + "]Instant ad request completed: adNum=" + adList.size());
        deliverAds(config, adList, price, callback);
    }

    /**
     * 处理实时竞价失败的缓存补救流程
     */
    private void handleError(AdSourceConfig config, FenvezoError error, AdLoadCallback<AD> callback) {
        // Reaches the caller's callback on the same thread that reported the load failure, unlike
        // handleConfigFailure, which posts to a worker thread.
        RtLog.info("[" + tag + "]Instant poly ad request failed: error=" + "(" + error.getCode() + ", " + error.getMsg() + ")" + ", cacheMode= " + config.biddingMode);
        // Only client bidding falls back to the cache after a failed real-time load. That path
        // delivers with price -1, just like handleCachedAd.
        if (config.isClientBidding()) {
            BiddingAdWrapper adWrapper = AdCache.getInstance().takeAd(config.adSourceName, -100);
            if (adWrapper != null) {
                RtLog.info("[" + tag + "]Instant ad request success, hit cache ad");
                List<BiddingAdWrapper> temp = new ArrayList<>();
                temp.add(adWrapper);
                deliverAds(config, temp, -1, callback);
                return;
            } else {
                RtLog.info("[" + tag + "]Instant ad request failed: no cache ad hit.");
            }
        }
        // Without a cache hit, the session records the error, dispatches no slots and the caller
        // gets the original error.
        session.onError(error);
        session.dispatchAds(null);
        if (callback != null) {
            callback.onAdLoadFailed(error);
        }
    }
}
