/*
 * Adapts the Ks ad SDK's rewarded video to the mediation loader base class. load parses the
 * configured slot id, builds a KsScene and requests ads. The SDK callbacks keep the first returned
 * ad and a play config, then report success or failure through the base class's call methods. The
 * loaded ad is the state every other method shares: bidding price, readiness, show, win and loss
 * reporting all act on it, and do nothing or return a fallback while it is null. The loader
 * registers itself as the ad's interaction listener, so playback, click, close and reward events
 * are forwarded to the matching call methods.
 */
package com.fenvezo.sdk.bidding.mediation.kwai;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;
import com.fenvezo.sdk.bidding.mediation.custom.reward.CustomMediationRewardVideoLoader;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.List;
import java.util.Map;

public class KwaiRewardVideoAdLoader extends CustomMediationRewardVideoLoader implements KsRewardVideoAd.RewardAdInteractionListener {

    /**
     * Set only in onRewardVideoResult from the first list entry; null before a load succeeds and
     * again after onDestroy.
     */
    private KsRewardVideoAd rewardVideoAd;
    /**
     * Built together with rewardVideoAd from the request's sound and orientation flags, and handed
     * to the SDK at show time.
     */
    private KsVideoPlayConfig playConfig;

    @Override
    public int getBiddingPrice() {
        // Returns the SDK-reported eCPM of the loaded ad, or -1 when nothing is loaded.
        if(rewardVideoAd != null) {
            return rewardVideoAd.getECPM();
        }
        return -1;
    }

    @Override
    public boolean isVideoOk() {
        // False until an ad is loaded; after that, readiness is whatever the SDK reports for the
        // ad.
        if(rewardVideoAd != null) {
            return rewardVideoAd.isAdEnable();
        }
        return false;
    }

    @Override
    public void load(Context context, FenvezoAdRequest request, ICustomMediationAdConfig config) {
        long slotId;
        // Any parse failure, such as a null or non-numeric id like "abc", ends the load with
        // -30001 before any SDK request is made.
        try {
            slotId = Long.parseLong(config.getSlotId());
        } catch (Throwable ignored) {
            if(CustomMediationInitializer.isLogEnabled()) {
                Log.i("mediation.kwai", "Start loading reward video ad failed: invalid place id(" + config.getSlotId() + ")");
            }
            callLoadFailed(-30001, "Invalid slotId: " + config.getSlotId());
            return;
        }

        if(CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Start loading reward video ad.");
        }
        // adNum is clamped to at least 1, so a configured count of 0 or -2 requests 1 ad, while 3
        // requests 3.
        KsScene.Builder builder = new KsScene.Builder(slotId)
                .setBackUrl("ksad://returnback")
                .screenOrientation(KwaiMediationInitializer.transferOrientation(request.getOrientation()))
                .adNum(Math.max(1, config.getAdCount()));

        KsAdSDK.getLoadManager().loadRewardVideoAd(builder.build(), new KsLoadManager.RewardVideoAdListener() {

            @Override
            public void onError(int code, String msg) {
                // Logged even when logging is off, then passed through as the load failure with
                // the SDK's own code and message.
                Log.i("mediation.kwai", "Reward video ad onError: code=" + code + ", msg=" + msg);
                callLoadFailed(code, msg);
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
                if(CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.kwai", "Reward video ad onRewardVideoAdLoad: count=" + (adList == null ? 0 : adList.size()));
                }
                // Signals cached only if this list holds the ad already stored by
                // onRewardVideoResult, so it depends on that callback having run first. Otherwise,
                // including for a null list, nothing is reported.
                if (adList != null && adList.contains(rewardVideoAd)) {
                    callVideoCached();
                }
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> adList) {
                if(CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.kwai", "Reward video ad onRewardVideoResult: count=" +
                            (adList == null ? 0 : adList.size()));
                }
                // A null or empty result is reported as a load failure with -30003.
                if (adList == null || adList.isEmpty()) {
                    callLoadFailed(-30003, "No ad response.");
                    return;
                }
                // Only the first ad is used even when several were requested. A null first entry
                // fails the load rather than trying later entries.
                if(adList.get(0) != null) {
                    rewardVideoAd = adList.get(0);
                    // Registering this loader routes the ad's playback, click and reward events to
                    // the interaction callbacks below.
                    rewardVideoAd.setRewardAdInteractionListener(KwaiRewardVideoAdLoader.this);
                    playConfig = new KsVideoPlayConfig.Builder()
                            .videoSoundEnable(request.isVideoVoiceOn())
                            .showLandscape(request.getOrientation() == 2)
                            .build();
                    callLoadSuccess();
                } else {
                    callLoadFailed(-30003, "Ad response is null.");
                }
            }

        });
    }

    @Override
    public void showRewardVideo(@NonNull Activity activity) {
        if(CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Call reward video ad show: isAdAlive=" + (!isDestroyed())
                    + ", activity=" + (activity != null && !activity.isFinishing() && !activity.isDestroyed())
                    + ", hasShown=" + hasAdShown()
                    + ", notNull=" + (rewardVideoAd != null));
        }
        // Every condition must hold: the loader is not destroyed, the ad has not been shown, the
        // activity is alive and an ad is loaded. Otherwise the call is ignored apart from the log.
        if(!isDestroyed() && !hasAdShown() && activity != null && !activity.isFinishing() && !activity.isDestroyed() && rewardVideoAd != null) {
            rewardVideoAd.showRewardVideoAd(activity, playConfig);
            // Show is reported right after asking the SDK to play, not from an SDK callback.
            callAdShow();
        }
    }

    @Override
    public void winBidding(long price, long secondPrice) {
        if(rewardVideoAd != null) {
            // Passes the winning and second prices to the SDK; does nothing if no ad is loaded.
            rewardVideoAd.setBidEcpm(price, secondPrice);
        }
    }

    @Override
    public void lostBidding(long price, int winAdnId) {
        if(rewardVideoAd != null) {
            AdExposureFailedReason reason = new AdExposureFailedReason();
            // The losing price is narrowed to int to fit the report field.
            reason.winEcpm = (int) price;
            reason.adnType = 2;
            reason.adnName = "other";
            rewardVideoAd.reportAdExposureFailed(2, reason);
        }
    }

    @Override
    public void onAdClicked() {
        if(CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Reward video ad onAdClicked.");
        }
        callAdClick();
    }

    @Override
    public void onPageDismiss() {
        if(CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Reward video ad onPageDismiss.");
        }
        callAdClose();
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        if(CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Reward video ad onVideoPlayError: code=" + code + ", extra=" + extra);
        }
    }

    @Override
    public void onVideoPlayEnd() {
        if(CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Reward video ad onVideoPlayEnd.");
        }
        // A natural end and a skip to the end, handled below, both count as video complete.
        callVideoComplete();
    }

    @Override
    public void onVideoPlayStart() {
        if(CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Reward video ad onVideoPlayStart.");
        }
    }

    @Override
    public void onVideoSkipToEnd(long duration) {
        if(CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Reward video ad onVideoSkipToEnd.");
        }
        callVideoComplete();
    }

    @Override
    public void onRewardVerify() {
        if(CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Reward video ad onRewardVerify.");
        }
        // Only this no-argument callback grants the reward; the map, extra and step variants below
        // only log.
        callAdReward();
    }

    @Override
    public void onRewardVerify(Map<String, Object> map) {
        if(CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Reward video ad onRewardVerify(map).");
        }
    }

    @Override
    public void onExtraRewardVerify(int i) {
        if(CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Reward video ad onExtraRewardVerify: rewardType=" + i);
        }
    }

    @Override
    public void onRewardStepVerify(int i, int i1) {
        if(CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Reward video ad onRewardStepVerify: taskType=" + i + ", status=" + i1);
        }
    }

    @Override
    public void onDestroy() {
        if(CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.kwai", "Reward video ad onDestroy.");
        }
        if(rewardVideoAd != null) {
            // Once the reference is dropped, bidding price returns -1, isVideoOk returns false and
            // show becomes a no-op.
            rewardVideoAd = null;
        }
    }

}
