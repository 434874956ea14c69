/*
 * Bridges the bidding loader's AdLoadCallback2 events into PolyAdLoader by posting one task per
 * event through ThreadUtil.postToWorker; each task keeps this callback to reach owner and
 * sourceConfig. Updates and successes carry ads, failures carry only the error.
 */
package com.fenvezo.sdk.bidding;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.util.FenvezoError;

import java.util.List;

class BiddingLoadCallback implements AdLoadCallback2<BiddingAdWrapper> {
    final PolyAdLoader owner;
    final AdSourceConfig sourceConfig;

    public BiddingLoadCallback(PolyAdLoader loader, AdSourceConfig config) {
        owner = loader;
        sourceConfig = config;
    }
    @Override
    public void onAdsUpdated(@NonNull List<BiddingAdWrapper> allAds) {
        ThreadUtil.postToWorker(new BiddingListSuccessTask(this, allAds));
    }

    @Override
    public void onAdLoadFailed(FenvezoError errorCode) {
        ThreadUtil.postToWorker(new BiddingFailureTask(this, errorCode));
    }
    @Override
    public void onAdLoadSuccess(List<BiddingAdWrapper> responseAd) {
        ThreadUtil.postToWorker(new BiddingSuccessTask(this, responseAd));
    }
}
