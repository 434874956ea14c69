/*
 * Declines reward video loads: load immediately reports a failure with code -50002 through
 * callLoadFailed, so the mediation layer never receives an ad from this class. The other overrides
 * either return fixed values, false from isVideoOk and -1 as the bidding price, or have empty
 * bodies.
 */
package com.fenvezo.sdk.bidding.mediation.adroiad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;
import com.fenvezo.sdk.bidding.mediation.custom.reward.CustomMediationRewardVideoLoader;

/**
 * AdroidAd 平台的激励视频广告加载器.
 *
 */
public class AdroidAdRewardVideoAdLoader extends CustomMediationRewardVideoLoader {

    @Override
    public boolean isVideoOk() {
        // Always false, which fits a loader that never produces an ad.
        return false;
    }

    @Override
    public void winBidding(long sencondPrice, long price) {

    }

    @Override
    public void lostBidding(long bidingPrice, int lossReason) {

    }

    @Override
    public int getBiddingPrice() {
        // -1 is the same no-ad price that the interstitial loader returns.
        return -1;
    }

    @Override
    public void load(Context context, FenvezoAdRequest request, ICustomMediationAdConfig config) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.fenvezo", "Start loading reward video: not supported.");
        }
        // Failure is reported synchronously, inside the load call itself, rather than later
        // through a listener.
        callLoadFailed(-50002, "adroidAd rewardVideoAd is not supported.");
    }

    @Override
    public void showRewardVideo(@NonNull Activity activity) {

    }

    @Override
    public void onDestroy() {

    }
}
