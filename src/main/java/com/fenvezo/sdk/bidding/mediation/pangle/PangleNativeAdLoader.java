/*
 * Loads native ads from TTAdSdk and wraps each one as a PangleNativeExpressAd or a
 * PangleNativeRenderAd for the mediation framework. load picks one of three request paths. In
 * waterfall mode the base class's express flag chooses an express-only or a render-only request;
 * otherwise a feed request is made and each returned ad is wrapped according to its own mediation
 * manager. Every path uses the application context and requests at least one ad. SDK errors are
 * passed through as they arrive, a null or empty result fails with -40003, and on success the
 * whole wrapped list goes to callLoadSuccess.
 */
package com.fenvezo.sdk.bidding.mediation.pangle;

import android.content.Context;
import android.util.Log;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;
import com.fenvezo.sdk.bidding.mediation.custom.nativead.CustomMediationNativeLoader;
import com.fenvezo.sdk.bidding.mediation.pangle.ad.PangleNativeExpressAd;
import com.fenvezo.sdk.bidding.mediation.pangle.ad.PangleNativeRenderAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.ArrayList;
import java.util.List;

public class PangleNativeAdLoader extends CustomMediationNativeLoader {

    @Override
    public void load(Context context, FenvezoAdRequest fenvezoAdRequest, ICustomMediationAdConfig config) {
        // All paths get the application context instead of the caller's context, so, unlike the
        // interstitial loader, no live Activity is needed here.
        final Context ctx = context.getApplicationContext();
        // The path depends only on the base class's waterfall and express flags; the request
        // object and config are passed through unchanged.
        if (isWaterfall()) {
            if (isNativeExpressAd()) {
                loadNativeExpressAd2(ctx, fenvezoAdRequest, config);
            } else {
                loadNativeRenderAd(ctx, fenvezoAdRequest, config);
            }
        } else {
            loadNativeFeedAd(ctx, fenvezoAdRequest, config);
        }
    }

    private void loadNativeFeedAd(Context context, FenvezoAdRequest request, ICustomMediationAdConfig config) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Start loading bd native ad.");
        }

        final TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        // The feed slot sets both an image size and an express view size from the request, because
        // the ads it returns may be of either kind.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(config.getSlotId())
                .setImageAcceptedSize(640, 320)
                .setExpressViewAcceptedSize(request.getAdWidthInDp(), request.getAdHeightInDp())
                .setAdCount(Math.max(1, config.getAdCount()))
                .build();
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {                                  //加载错误回调
                Log.i("mediation.pangle", "Native ad onError: code=" + code + ", msg=" + message);

                callLoadFailed(code, message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {                                   //加载完毕回调
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.pangle", "Native ad onFeedAdLoad: init count=" + (ads == null ? 0 : ads.size()));
                }

                // A null list and an empty list both fail with code -40003.
                if (ads == null || ads.isEmpty()) {
                    callLoadFailed(-40003, "No ad response.");
                } else {
                    final List finalAds = new ArrayList<>();
                    for (TTFeedAd ad : ads) {
                        // Each ad is checked on its own: only ads whose mediation manager exists
                        // and reports express are wrapped as express, and an ad without a manager
                        // is wrapped for native rendering.
                        final MediationNativeManager mediationManager = ad.getMediationManager();
                        if (mediationManager != null && mediationManager.isExpress()) {
                            // Each wrapper gets the configured slot id along with the ad.
                            finalAds.add(new PangleNativeExpressAd(ad, config.getSlotId()));
                        } else {
                            finalAds.add(new PangleNativeRenderAd(ad, config.getSlotId()));
                        }
                    }

                    if (CustomMediationInitializer.isLogEnabled()) {
                        Log.i("mediation.pangle", "Native ad onFeedAdLoad: final count=" + finalAds.size());
                    }

                    if (finalAds.isEmpty()) {
                        callLoadFailed(-40003, "No ad left after preprocessing.");
                    } else {
                        // One success call hands over the full list, so one request can deliver
                        // several ads at once.
                        callLoadSuccess(finalAds);
                    }
                }
            }
        });
    }

    private void loadNativeExpressAd2(Context context, FenvezoAdRequest request, ICustomMediationAdConfig config) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Start loading WF native express ad.");
        }

        final TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);

        // The waterfall express slot sets only the express view size, taken from the request's
        // width and height in dp.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(config.getSlotId())
                .setExpressViewAcceptedSize(request.getAdWidthInDp(), request.getAdHeightInDp())
                .setAdCount(Math.max(1, config.getAdCount()))
                .build();

        // Uses the express load call, so every ad in the result is an express ad.
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {                                  //加载错误回调 on failed
                Log.i("mediation.pangle", "WF native express ad onError: code=" + code + ", msg=" + message);

                callLoadFailed(code, message);
            }


            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.pangle", "WF native express ad onNativeExpressAdLoad: init count=" + (ads == null ? 0 : ads.size()));
                }

                if (ads == null || ads.isEmpty()) {
                    callLoadFailed(-40003, "No ad response.");
                } else {
                    final List finalAds = new ArrayList<>();
                    // Every result is wrapped as express with no per-ad check, unlike the feed
                    // path above.
                    for (TTNativeExpressAd ad : ads) {
                        finalAds.add(new PangleNativeExpressAd(ad, config.getSlotId()));
                    }

                    if (CustomMediationInitializer.isLogEnabled()) {
                        Log.i("mediation.pangle", "WF native express ad onNativeExpressAdLoad: final count=" + finalAds.size());
                    }

                    if (finalAds.isEmpty()) {
                        callLoadFailed(-40003, "No ad left after preprocessing.");
                    } else {
                        callLoadSuccess(finalAds);
                    }
                }
            }

        });
    }

    private void loadNativeRenderAd(Context context, FenvezoAdRequest request, ICustomMediationAdConfig config) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Start loading WF native render ad.");
        }

        final TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);

        // The waterfall render slot sets only the fixed 640 by 320 image size; the request's width
        // and height are not used.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(config.getSlotId())
                .setImageAcceptedSize(640, 320)
                .setAdCount(Math.max(1, config.getAdCount()))
                .build();

        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {                                  //加载错误回调 on failed
                Log.i("mediation.pangle", "WF native render ad onError: code=" + code + ", msg=" + message);

                callLoadFailed(code, message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {                                   //加载完毕回调
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.pangle", "WF native render ad onFeedAdLoad: init count=" + (ads == null ? 0 : ads.size()));
                }

                if (ads == null || ads.isEmpty()) {
                    callLoadFailed(-40003, "No ad response.");
                } else {
                    final List finalAds = new ArrayList<>();
                    // Every feed ad on this path is wrapped for native rendering, whatever its
                    // mediation manager reports.
                    for (TTFeedAd ad : ads) {
                        finalAds.add(new PangleNativeRenderAd(ad, config.getSlotId()));
                    }

                    if (CustomMediationInitializer.isLogEnabled()) {
                        Log.i("mediation.pangle", "WF native render ad onFeedAdLoad: final count=" + finalAds.size());
                    }

                    if (finalAds.isEmpty()) {
                        callLoadFailed(-40003, "No ad left after preprocessing.");
                    } else {
                        callLoadSuccess(finalAds);
                    }
                }
            }
        });
    }
}
