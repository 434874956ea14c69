/*
 * Loads Kwai feed ads in one of two modes chosen by the base class's isNativeExpressAd flag:
 * express ads, which are sized in pixels from the request, or self-render ads. Both paths parse
 * the slot id, request at least one ad and build one shared video play config from the request's
 * sound and autoplay settings. Each returned ad is wrapped in KwaiNativeExpressAd or
 * KwaiNativeRenderAd, and the list goes to callLoadSuccess. Failures carry the network's own code,
 * -30001 for a bad slot or -30003 for an empty response.
 */
package com.fenvezo.sdk.bidding.mediation.kwai;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.constant.VideoAutoPlayPolicy;
import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;
import com.fenvezo.sdk.bidding.mediation.custom.nativead.CustomMediationNativeLoader;
import com.fenvezo.sdk.bidding.mediation.kwai.ad.KwaiNativeExpressAd;
import com.fenvezo.sdk.bidding.mediation.gdt.AdViewUtils;
import com.fenvezo.sdk.bidding.mediation.kwai.ad.KwaiNativeRenderAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

public class KwaiNativeAdLoader extends CustomMediationNativeLoader {

    @Override
    public void load(Context context, FenvezoAdRequest fenvezoAdRequest, ICustomMediationAdConfig iCustomMediationAdConfig) {
        // The context is switched to the application context before any use; only the express path
        // takes it, for dp-to-pixel conversion.
        context = context.getApplicationContext();

        boolean isExpress = isNativeExpressAd();
        if (isExpress) {
            loadNativeExpressAd(context, fenvezoAdRequest, iCustomMediationAdConfig);
        } else {
            loadNativeRenderAd(fenvezoAdRequest, iCustomMediationAdConfig);
        }
    }

    private void loadNativeExpressAd(Context context, FenvezoAdRequest request, ICustomMediationAdConfig config) {
        long positionId = -1;
        try {
            // A non-numeric or null slot id fails the load with -30001, and no request is sent.
            positionId = Long.parseLong(config.getSlotId());
        } catch (Throwable e) {
            if (CustomMediationInitializer.isLogEnabled()) {
                Log.i(KwaiMediationInitializer.TAG, "Start loading native express ad failed: invalid place id(" + config.getSlotId() + ").");
            }
            callLoadFailed(-30001, "Invalid slotId: " + config.getSlotId());
            return;
        }
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i(KwaiMediationInitializer.TAG, "Start loading native express ad.");
        }
        // Width is always set from the request in pixels, and the ad count is clamped so that 0 or
        // less becomes 1.
        KsScene.Builder builder = new KsScene.Builder(positionId)
                .setBackUrl("ksad://returnback")
                .width(AdViewUtils.dpToPx(context, request.getAdWidthInDp()))
                .adNum(Math.max(1, config.getAdCount()));
        // Height is set only when the request gives a positive value; with 0 the scene is built
        // without a height.
        if (request.getAdHeightInDp() > 0) {
            builder.height(AdViewUtils.dpToPx(context, request.getAdHeightInDp()));
        }
        KsScene scene = builder.build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // Network errors are logged regardless of the log switch and passed on unchanged.
                Log.i(KwaiMediationInitializer.TAG, "Native express ad onError: code=" + code + ", msg=" + message);
                callLoadFailed(code, message);
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i(KwaiMediationInitializer.TAG, "Native express onAdLoaded: init count=" + ((list != null) ? list.size() : 0));
                }
                // A null or empty list fails with -30003; the extra debug line here uses its own
                // log tag.
                if (list == null || list.size() == 0) {
                    Log.d("FENVEZO_BIDDING", "Kwai native express ad: onFeedAdLoad(empty response)");
                    callLoadFailed(-30003, "No ad response.");
                } else {
                    List expressAds = new ArrayList<>();
                    // Built once per response and shared by every wrapped ad, so all ads from one
                    // load get the same sound and autoplay settings.
                    KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                            .videoSoundEnable(request.isVideoVoiceOn())
                            .videoAutoPlayType(mapAutoPlayPolicy(request.getVideoAutoPlayPolicy())).build();
                    // One wrapper per returned ad, in the network's order, with no filtering.
                    for (KsFeedAd feedAd : list) {
                        expressAds.add(new KwaiNativeExpressAd(feedAd, videoPlayConfig));
                    }
                    if (CustomMediationInitializer.isLogEnabled()) {
                        Log.i(KwaiMediationInitializer.TAG, "Native express ad onAdLoaded: final count = " + expressAds.size());
                    }
                    if (expressAds.isEmpty()) {
                        callLoadFailed(-30003, "No ad left after preprocessing.");
                    } else {
                        // The whole wrapped list is passed on, so one load yields several ads when
                        // the ad count is above 1.
                        callLoadSuccess(expressAds);
                    }
                }

            }
        });
    }

    private void loadNativeRenderAd(FenvezoAdRequest request, ICustomMediationAdConfig config) {
        // Same slot parsing and -30001 failure as the express path.
        long positionId = -1;
        try {
            positionId = Long.parseLong(config.getSlotId());
        } catch (Throwable e) {
            if (CustomMediationInitializer.isLogEnabled()) {
                Log.i(KwaiMediationInitializer.TAG, "Start loading native render ad failed: invalid place id(" + config.getSlotId() + ").");
            }
            callLoadFailed(-30001, "Invalid slotId: " + config.getSlotId());
            return;
        }
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i(KwaiMediationInitializer.TAG, "Start loading native render ad.");
        }
        // Unlike the express scene, no width or height is passed here.
        KsScene scene = new KsScene.Builder(positionId)
                .setBackUrl("ksad://returnback")
                .adNum(Math.max(1, config.getAdCount()))
                .build();
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(KwaiMediationInitializer.TAG, "Native render ad onError: code=" + code + ", msg=" + message);
                callLoadFailed(code, message);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i(KwaiMediationInitializer.TAG, "Native render onAdLoaded: init count=" + ((list != null) ? list.size() : 0));
                }
                // A null or empty list fails with -30003.
                if (list == null || list.isEmpty()) {
                    callLoadFailed(-30003, "No ad response.");
                } else {
                    List nativeRenderAds = new ArrayList<>();
                    // Same per-response play config as the express path, applied to each
                    // KwaiNativeRenderAd.
                    KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                            .videoSoundEnable(request.isVideoVoiceOn())
                            .videoAutoPlayType(mapAutoPlayPolicy(request.getVideoAutoPlayPolicy())).build();
                    for (int i = 0; i < list.size(); i++) {
                        nativeRenderAds.add(new KwaiNativeRenderAd(list.get(i), videoPlayConfig));
                    }
                    if (CustomMediationInitializer.isLogEnabled()) {
                        Log.i("mediation.gdt", "Native render ad onAdLoaded: final count = " + nativeRenderAds.size());
                    }
                    if (nativeRenderAds.isEmpty()) {
                        callLoadFailed(-30003, "No ad left after preprocessing.");
                    } else {
                        callLoadSuccess(nativeRenderAds);
                    }
                }

            }
        });
    }

    // ALWAYS -> 1, NEVER -> 3, anything else -> 2
    private int mapAutoPlayPolicy(VideoAutoPlayPolicy policy) {
        // Used by both load paths to turn the request's policy into the integer autoplay type that
        // the play config builder takes.
        switch (policy) {
            case ALWAYS:
                return 1;
            case NEVER:
                return 3;
            default:
                return 2;
        }
    }

}
