/*
 * Banner adapter for the Kwai network that never yields an ad. load reports failure at once,
 * showAd only logs, the bidding price is fixed at -1, and the destroy and bid-result hooks do
 * nothing.
 */
package com.fenvezo.sdk.bidding.mediation.kwai;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;
import com.fenvezo.sdk.bidding.mediation.custom.banner.CustomMediationBannerLoader;

public class KwaiBannerAdLoader extends CustomMediationBannerLoader {

    @Override
    public void onDestroy() {

    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i(KwaiMediationInitializer.TAG, "Call banner ad show failed: not supported.");
        }
    }

    @Override
    public void load(Context context, FenvezoAdRequest fenvezoAdRequest, ICustomMediationAdConfig iCustomMediationAdConfig) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i(KwaiMediationInitializer.TAG, "Start loading banner ad failed: not supported.");
        }
        // The failure is reported without any network request, so the mediation layer hears of it
        // synchronously inside load.
        callLoadFailed(-30002, "Banner is not support in ks");
    }

    @Override
    public int getBiddingPrice() {
        // -1 is also what the interstitial loader returns while it holds no ad.
        return -1;
    }

    @Override
    public void winBidding(long l, long l1) {

    }

    @Override
    public void lostBidding(long l, int i) {

    }
}
