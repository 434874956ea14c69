/*
 * Connects Baidu's reward video ad to the mediation framework's reward video loader. load creates
 * a RewardVideoAd with this object as its listener, sets the download policy and the optional
 * floor, then starts loading. Baidu callbacks become framework events: loaded means load success,
 * video download success means cached, play completion means complete, a verified reward means
 * reward, and both close and skip mean close. The rewardVideoAd field is shared by every method;
 * load sets it and onDestroy clears it, so each user checks it for null.
 */
package com.fenvezo.sdk.bidding.mediation.baidu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;
import com.fenvezo.sdk.bidding.mediation.custom.reward.CustomMediationRewardVideoLoader;
import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.RewardVideoAd;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class BaiduRewardVideoAdLoader extends CustomMediationRewardVideoLoader implements RewardVideoAd.RewardVideoAdListener {
    /**
     * Set by load; null before the first load and after onDestroy.
     */
    private RewardVideoAd rewardVideoAd;
    /**
     * Holds the ad config from the most recent load.
     */
    private ICustomMediationAdConfig config;

    @Override
    public boolean isVideoOk() {
        // Ready only when an ad object exists and Baidu reports it ready.
        return rewardVideoAd != null && rewardVideoAd.isReady();
    }

    @Override
    public int getBiddingPrice() {
        // Returns -1 unless an ad exists and its eCPM string parses as an integer; for example
        // "120" gives 120, while an empty or non-numeric string gives -1.
        if (rewardVideoAd != null) {
            int biddingPrice = -1;
            String priceStr = rewardVideoAd.getECPMLevel();
            if (!TextUtils.isEmpty(priceStr)) {
                try {
                    biddingPrice = Integer.parseInt(priceStr);
                } catch (Throwable e) {

                }
            }
            return biddingPrice;
        } else {
            return -1;
        }
    }

    @Override
    public void winBidding(long ownPrice, long winPrice) {
        if (rewardVideoAd != null) {
            // Sends only the winning price, under "ecpm"; ownPrice is not included and the result
            // callback does nothing.
            LinkedHashMap<String, Object> koiBiddingResult = new LinkedHashMap<>();
            koiBiddingResult.put("ecpm", winPrice);
            rewardVideoAd.biddingSuccess(koiBiddingResult, new BiddingListener() {
                @Override
                public void onBiddingResult(boolean isSuccess, String resultMsg, HashMap<String, Object> extData) {
                    // do nothing
                }
            });
        }
    }

    @Override
    public void lostBidding(long winPrice, int pvid) {
        if (rewardVideoAd != null) {
            // Sends the price that beat this ad; pvid is not passed on.
            LinkedHashMap<String, Object> koiBiddingResult = new LinkedHashMap<>();
            koiBiddingResult.put("ecpm", winPrice);
            rewardVideoAd.biddingFail(koiBiddingResult, new BiddingListener() {
                @Override
                public void onBiddingResult(boolean isSuccess, String resultMsg, HashMap<String, Object> extData) {
                    // do nothing
                }
            });
        }
    }

    @Override
    public void load(Context context, FenvezoAdRequest fenvezoAdRequest, ICustomMediationAdConfig adConfig) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Start loading reward video ad.");
        }

        config = adConfig;
        // Passing this to the constructor is what routes every callback below into this loader.
        rewardVideoAd = new RewardVideoAd(context.getApplicationContext(), adConfig.getSlotId(), this);
        // Maps the framework policy to Baidu's integer through BaiduMediationInitializer.
        rewardVideoAd.setDownloadAppConfirmPolicy(BaiduMediationInitializer.transferDownloadConfirmPolicy(fenvezoAdRequest.getDownloadConfirmPolicy()));

        // The floor is applied only when it is positive.
        if (adConfig.getBiddingFloorPrice() > 0) {
            rewardVideoAd.setBidFloor(adConfig.getBiddingFloorPrice());
        }
        rewardVideoAd.load();
    }

    @Override
    public void showRewardVideo(@NonNull Activity activity) {
        if (CustomMediationInitializer.isLogEnabled()) {
            // Logs the loader, Activity and ad state before the show attempt.
            String log = String.format("Call reward video ad show: isAdAlive=%s, activity=%s, isReady=%s, hasShown=%s, notNull=%s",
                    !isDestroyed(),
                    activity != null && !activity.isFinishing() && !activity.isDestroyed(),
                    rewardVideoAd == null ? false : rewardVideoAd.isReady(),
                    hasAdShown(),
                    rewardVideoAd != null);
            Log.i("mediation.fenvezo", log);
        }
        // Showing needs only an existing, ready ad; the other conditions appear only in the log,
        // and the Activity is not passed to show.
        if (rewardVideoAd != null && rewardVideoAd.isReady()) {
            rewardVideoAd.show();
        }
    }

    @Override
    public void onDestroy() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Reward video ad onDestroy.");
        }

        // Only the reference is cleared, so later price, bidding and show calls see no ad.
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
    }

    @Override
    public void onAdLoaded() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Reward video ad onAdLoaded.");
        }
        // After this, getBiddingPrice can read the loaded ad's eCPM.
        callLoadSuccess();
    }

    @Override
    public void onAdShow() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Reward video ad onAdShow.");
        }
        callAdShow();
    }

    @Override
    public void onAdClick() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Reward video ad onAdClick.");
        }
        callAdClick();
    }

    @Override
    public void onAdClose(float playScale) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Reward video ad onAdClose.");
        }
        // playScale is ignored; onAdSkip also ends in callAdClose, so the framework cannot tell a
        // skip from a normal close.
        callAdClose();
    }

    @Override
    public void onVideoDownloadSuccess() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Reward video ad onVideoDownloadSuccess.");
        }

        // Baidu platform has no 'onVideoCached', so call it here.
        callVideoCached();
    }

    @Override
    public void onVideoDownloadFailed() {
        // A failed video download only logs and raises no framework event.
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Reward video ad onVideoDownloadFailed.");
        }
    }

    @Override
    public void playCompletion() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Reward video ad playCompletion.");
        }
        callVideoComplete();
    }

    @Override
    public void onRewardVerify(boolean rewardVerify) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Reward video ad onRewardVerify: reward=" + rewardVerify);
        }
        // The reward is given only when Baidu verifies it; false raises no event.
        if (rewardVerify) {
            callAdReward();
        }
    }

    @Override
    public void onAdFailed(String msg) {
        Log.i("mediation.baidu", "Reward video ad onAdFailed: msg=" + msg);
        // Baidu gives no error code here, so -10000 is used with Baidu's message.
        callLoadFailed(-10000, msg);
    }

    @Override
    public void onAdSkip(float playScale) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Reward video ad onAdSkip.");
        }
        callAdClose();
    }
}
