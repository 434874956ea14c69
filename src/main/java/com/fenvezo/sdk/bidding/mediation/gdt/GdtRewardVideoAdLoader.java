/*
 * Loads and shows one rewarded video for a mediation slot and bridges the SDK's callbacks to the
 * base class's call* methods. load creates the RewardVideoAD held in rewardVideoAd and starts
 * fetching; the SDK then calls back into this object, which is its RewardVideoADListener. The same
 * field backs the bidding price, the validity check, the win and loss notices and showRewardVideo.
 * onDestroy clears it, after which those methods return defaults or do nothing. showRewardVideo
 * only shows once a load has made isVideoOk true.
 */
package com.fenvezo.sdk.bidding.mediation.gdt;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;
import com.fenvezo.sdk.bidding.mediation.custom.reward.CustomMediationRewardVideoLoader;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class GdtRewardVideoAdLoader extends CustomMediationRewardVideoLoader implements RewardVideoADListener {

    /**
     * Null before load and after onDestroy; every method that reads it checks for null first.
     */
    private RewardVideoAD rewardVideoAd;
    private ICustomMediationAdConfig config;

    @Override
    public int getBiddingPrice() {
        // Returns the SDK's eCPM once the ad object exists, or -1 when there is none.
        return rewardVideoAd != null ? rewardVideoAd.getECPM() : -1;
    }

    @Override
    public boolean isVideoOk(){
        // False both when no ad object exists and when the SDK reports the ad as invalid.
        return rewardVideoAd != null ? rewardVideoAd.isValid() : false;
    }

    @Override
    public void load(Context context, FenvezoAdRequest adRequest, ICustomMediationAdConfig customAdConfig) {
        if(CustomMediationInitializer.isLogEnabled()){
            Log.i("mediation.gdt", "Start loading reward video ad.");
        }

        this.config = customAdConfig;
        // The last argument passes whether video voice is on; this object receives every callback
        // below.
        rewardVideoAd = new RewardVideoAD(context.getApplicationContext(), customAdConfig.getSlotId(), this, adRequest.isVideoVoiceOn());
        // Extras from the config are attached as dev extras only when they form a string map; any
        // exception is discarded so the load still starts.
        try {
            Map<String, Object> extraParams = customAdConfig.getExtraParam();
            if (extraParams != null && !extraParams.isEmpty()) {
                Object extraQuery = extraParams.get("gdt_extra_param_query");
                if (AdViewUtils.isStringMap(extraQuery)) {
                    LoadAdParams loadAdParams = new LoadAdParams();
                    loadAdParams.setDevExtra((Map<String, String>) extraQuery);
                    rewardVideoAd.setLoadAdParams(loadAdParams);
                }
            }
        } catch (Throwable ignored) {
        }
        // The result arrives asynchronously through onADLoad or onError.
        rewardVideoAd.loadAD();
    }

    @Override
    public void lostBidding(long expectCostPrice, int lossReason){
        if(rewardVideoAd != null) {
            HashMap<String, Object> lossNotificationInfo = new HashMap<>();
            // The mediation loss reason is mapped to the SDK's own code before the notice is sent;
            // expectCostPrice is not forwarded.
            lossNotificationInfo.put("lossReason", GdtMediationInitializer.getGdtBiddingLossReason(lossReason));
            rewardVideoAd.sendLossNotification(lossNotificationInfo);
        }
    }

    @Override
    public void onADClick() {
        if(CustomMediationInitializer.isLogEnabled()){
            Log.i("mediation.gdt", "Reward video ad onADClick.");
        }
        this.callAdClick();
    }

    @Override
    public void onADClose() {
        if(CustomMediationInitializer.isLogEnabled()){
            Log.i("mediation.gdt", "Reward video ad onADClose.");
        }
        this.callAdClose();
    }

    @Override
    public void onADExpose() {
        if(CustomMediationInitializer.isLogEnabled()){
            Log.i("mediation.gdt", "Reward video ad onADExpose.");
        }
        // Exposure, not onADShow, is what this loader reports to the base class as the ad being
        // shown.
        this.callAdShow();
    }

    @Override
    public void onADLoad() {
        if(CustomMediationInitializer.isLogEnabled()){
            Log.i("mediation.gdt", "Reward video ad onADLoad.");
        }

        // The download confirm listener is attached only after a successful load, and only
        // while rewardVideoAd has not been cleared by onDestroy.
        if(DownloadConfirmConfig.enabled && rewardVideoAd != null){
            rewardVideoAd.setDownloadConfirmListener(DownloadConfirmConfig.listener);
        }

        // Load success is reported only after the optional download-confirm listener is set, so
        // that listener is already in place when mediation learns the ad is ready.
        this.callLoadSuccess();
    }

    @Override
    public void onADShow() {
        if(CustomMediationInitializer.isLogEnabled()){
            Log.i("mediation.gdt", "Reward video ad onADShow.");
        }
    }

    @Override
    public void onDestroy() {
        if(CustomMediationInitializer.isLogEnabled()){
            Log.i("mediation.gdt", "Reward video ad onDestroy.");
        }
        // Clearing the reference turns later price queries, bidding notices and show calls into
        // defaults or no-ops.
        this.rewardVideoAd = null;
    }

    @Override
    public void onError(AdError adError) {
        Log.i("mediation.gdt", "Reward video ad onError: code=" + (adError == null ? -1 : adError.getErrorCode()) +
                ", msg=" + (adError == null ? "unknown" : adError.getErrorMsg()));

        // A null error maps to code -1 and "unknown".
        this.callLoadFailed(adError == null ? -1 : adError.getErrorCode(),
                adError == null ? "unknown" : adError.getErrorMsg());
    }

    @Override
    public void onReward(Map<String, Object> map) {
        if(CustomMediationInitializer.isLogEnabled()){
            Log.i("mediation.gdt", "Reward video ad onReward.");
        }
        this.callAdReward();
    }

    @Override
    public void onVideoCached() {
        if(CustomMediationInitializer.isLogEnabled()){
            Log.i("mediation.gdt", "Reward video ad onVideoCached.");
        }
        this.callVideoCached();
    }

    @Override
    public void onVideoComplete() {
        if(CustomMediationInitializer.isLogEnabled()){
            Log.i("mediation.gdt", "Reward video ad onVideoComplete.");
        }
        this.callVideoComplete();
    }

    @Override
    public void showRewardVideo(@NonNull Activity activity) {
        if(CustomMediationInitializer.isLogEnabled()){
            Log.i("mediation.fenvezo", "Call reward video ad show: isAdAlive=" + (!this.isDestroyed()) +
                    ", activity=" + (activity != null && !activity.isFinishing() && !activity.isDestroyed()) +
                    ", isVideoOk=" + this.isVideoOk() + ", hasShown=" + this.hasAdShown() + ", notNull=" + (rewardVideoAd != null));
        }

        // Shows at most once, on a live loader, into an activity that is neither finishing nor
        // destroyed, and only while the SDK says the video is valid; otherwise it returns
        // silently.
        if(this.isDestroyed() || this.hasAdShown() || activity == null || activity.isFinishing() || activity.isDestroyed()
                || !this.isVideoOk()){
            return;
        }

        if(rewardVideoAd != null){
            rewardVideoAd.showAD();
        }
    }

    @Override
    public void winBidding(long expectCostPrice, long highestLossPrice) {
        if(rewardVideoAd != null) {
            HashMap<String, Object> winNotificationInfo = new HashMap<>();
            winNotificationInfo.put("expectCostPrice", expectCostPrice);
            // A highest loss price of 0 or less is left out, so a win with no competing price
            // sends only expectCostPrice.
            if(highestLossPrice > 0){
                winNotificationInfo.put("highestLossPrice", highestLossPrice);
            }

            rewardVideoAd.sendWinNotification(winNotificationInfo);
        }
    }
}
