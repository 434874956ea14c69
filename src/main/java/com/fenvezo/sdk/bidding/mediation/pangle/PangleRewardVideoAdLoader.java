/*
 * Bridges the Pangle reward video SDK into the custom mediation reward loader. load checks that
 * the context is a live Activity, stores the slot id, and requests the ad. On success it keeps the
 * ad and registers this object as its interaction listener, so the SDK's show, click, close,
 * completion, error and reward events become the matching call* notifications. The bidding price
 * and validity are read from the stored ad, which onDestroy clears.
 */
package com.fenvezo.sdk.bidding.mediation.pangle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;
import com.fenvezo.sdk.bidding.mediation.custom.reward.CustomMediationRewardVideoLoader;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

public class PangleRewardVideoAdLoader extends CustomMediationRewardVideoLoader implements TTRewardVideoAd.RewardAdInteractionListener {

    private TTRewardVideoAd rewardVideoAd;
    /**
     * Used for placement matching in the price lookup. It stays empty until load passes its
     * activity checks.
     */
    private String slotId = "";

    @Override
    public void load(Context context, FenvezoAdRequest adRequest, ICustomMediationAdConfig adConfig) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Start loading reward video ad: ctxNotNull=" + (context != null) + ", isActivity=" + (context instanceof Activity) + ", activityOk=" + (context instanceof Activity && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed()));
        }
        // All three context failures report the same code -40001 and differ only in their message.
        if (context == null) {
            callLoadFailed(-40001, "Context is null.");
            return;
        }
        if (!(context instanceof Activity)) {
            callLoadFailed(-40001, "Context must be activity.");
            return;
        }
        if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
            callLoadFailed(-40001, "Activity is finishing or destroyed.");
            return;
        }
        slotId = adConfig.getSlotId();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative((Activity) context);
        // The ad count is clamped to at least 1, so a configured 0 requests one ad.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adConfig.getSlotId())
                .setAdLoadType(TTAdLoadType.LOAD)
                .setAdCount(Math.max(1, adConfig.getAdCount()))
                .build();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("mediation.pangle", "Reward video ad onError: code=" + code + ", msg=" + message);
                // Unlike the other callbacks, this one logs whether or not logging is enabled.
                callLoadFailed(code, message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.pangle", "Reward video ad onRewardVideoAdLoad: " + (ttRewardVideoAd == null ? "ad is null." : ("type=" + ttRewardVideoAd.getRewardVideoAdType())));
                }
                if (ttRewardVideoAd == null) {
                    callLoadFailed(-40003, "No ad response.");
                    return;
                }
                rewardVideoAd = ttRewardVideoAd;
                // The listener is attached only here, so interaction callbacks arrive only after a
                // successful load.
                rewardVideoAd.setRewardAdInteractionListener(PangleRewardVideoAdLoader.this);
                callLoadSuccess();
            }

            @Override
            public void onRewardVideoCached() {}

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.pangle", "Reward video ad onRewardVideoCached.");
                }
                callVideoCached();
            }
        });
    }

    @Override
    public void winBidding(long winPrice, long secondPrice) {}

    @Override
    public void lostBidding(long winPrice, int reason) {}

    /**
     * Returns -1 before a load succeeds or after onDestroy. Otherwise it returns the extracted
     * price, which is 0 when no matching bid is found.
     */
    @Override
    public int getBiddingPrice() {
        if (rewardVideoAd != null) {
            return PangleEcpmUtils.getBiddingPrice(rewardVideoAd, slotId);
        }
        return -1;
    }

    @Override
    public boolean isVideoOk() {
        // The video stays valid up to and including the SDK's expiration timestamp in wall-clock
        // milliseconds.
        return rewardVideoAd != null && System.currentTimeMillis() <= rewardVideoAd.getExpirationTimestamp();
    }

    @Override
    public void showRewardVideo(@NonNull Activity activity) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle",
                "Call reward video ad show: isAdAlive=" + !isDestroyed() +
                        ", activity="+ (activity != null && !activity.isFinishing()  && !activity.isDestroyed()) +
                        ", isVideoOk=" + isVideoOk() +
                        ", hasShown=" + hasAdShown() +
                        ", notNull=" + (rewardVideoAd != null));
        }
        // If the loader is destroyed, the ad was already shown, or the activity is dead, nothing
        // is shown and no failure is reported.
        if (!isDestroyed() && !hasAdShown() && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (rewardVideoAd != null) {
                rewardVideoAd.showRewardVideoAd(activity);
            }
        }
    }

    /**
     * Clearing the reference makes isVideoOk false and getBiddingPrice -1 from then on.
     */
    @Override
    public void onDestroy() {
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
    }

    @Override
    public void onAdShow() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Reward video ad onAdShow.");
        }
        callAdShow();
        // The eCPM is looked up only for logging, after the show has already been forwarded.
        if (CustomMediationInitializer.isLogEnabled()) {
            if (rewardVideoAd != null && rewardVideoAd.getMediationManager() != null) {
                MediationAdEcpmInfo currentEcpm = rewardVideoAd.getMediationManager().getShowEcpm();
                if (currentEcpm != null) {
                    Log.i("mediation.pangle", "RewardVideo ad show ecpm = " + currentEcpm.getEcpm());
                }
            }
        }
    }

    @Override
    public void onAdVideoBarClick() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Reward video ad onAdVideoBarClick.");
        }
        callAdClick();
    }

    @Override
    public void onAdClose() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Reward video ad onAdClose.");
        }
        callAdClose();
    }

    @Override
    public void onVideoComplete() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Reward video ad onVideoComplete.");
        }
        callVideoComplete();
    }

    @Override
    public void onVideoError() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Reward video ad onVideoError.");
        }
        // Every video error is forwarded with the fixed code -40000, because the SDK callback
        // carries no details.
        callAdError(-40000, "Unknown error.");
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {}

    /**
     * A skip is only logged and is not forwarded.
     */
    @Override
    public void onSkippedVideo() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Reward video ad onSkippedVideo.");
        }
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.pangle", "Reward video ad onRewardArrived: isValid=" + isRewardValid + ", validType=" + rewardType);
        }
        // The reward is forwarded only when isRewardValid is true.
        if (isRewardValid) {
            callAdReward();
        }
    }

}
