package com.fenvezo.sdk.bidding.mediation.baidu;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;
import com.fenvezo.sdk.bidding.mediation.custom.banner.CustomMediationBannerLoader;

/**
 * Banner placements always fail at load with a fixed error, so showAd, bidding and destroy have
 * nothing to act on and are left empty.
 */
public class BaiduBannerAdLoader extends CustomMediationBannerLoader {
    @Override
    public void load(Context context, FenvezoAdRequest request, ICustomMediationAdConfig adConfig) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Start loading banner ad: not supported.");
        }
        // Baidu platform does not support banner ad
        callLoadFailed(-10002, "Bd banner is not supported.");
    }

    @Override
    public void showAd(ViewGroup container) {
        // Baidu platform does not support banner ad
    }

    @Override
    public int getBiddingPrice() {
        // No Baidu banner ever loads, so the bid price reported to the auction is always zero.
        return 0;
    }

    @Override
    public void winBidding(long ownPrice, long winPrice) {
        // Baidu platform does not support banner ad
    }

    @Override
    public void lostBidding(long winPrice, int pvid) {
        // Baidu platform does not support banner ad
    }

    @Override
    public void onDestroy() {
        // Baidu platform does not support banner ad
    }
}
