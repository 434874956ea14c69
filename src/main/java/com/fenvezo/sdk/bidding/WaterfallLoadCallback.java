/*
 * Waterfall-group counterpart of BiddingLoadCallback: each AdLoadCallback2 event is posted through
 * ThreadUtil.postToWorker as a task that reaches the owning PolyAdLoader, so responses enter
 * handleWaterfallResponse rather than the bidding handler. Failures carry no ads.
 */
package com.fenvezo.sdk.bidding;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.util.FenvezoError;

import java.util.List;

class WaterfallLoadCallback implements AdLoadCallback2<BiddingAdWrapper> {
    final PolyAdLoader owner;
    final AdSourceConfig sourceConfig;

    public WaterfallLoadCallback(PolyAdLoader loader, AdSourceConfig config) {
        owner = loader;
        sourceConfig = config;
    }

    @Override
    public void onAdsUpdated(@NonNull List<BiddingAdWrapper> allAds) {
        ThreadUtil.postToWorker(new WaterfallListSuccessTask(this, allAds));
    }

    @Override
    public void onAdLoadFailed(FenvezoError errorCode) {
        ThreadUtil.postToWorker(new WaterfallFailureTask(this, errorCode));
    }

    @Override
    public void onAdLoadSuccess(List<BiddingAdWrapper> responseAd) {
        ThreadUtil.postToWorker(new WaterfallSuccessTask(this, responseAd));
    }
}
