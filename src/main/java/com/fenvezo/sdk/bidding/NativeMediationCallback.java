/*
 * Receives native ads from a mediation adapter on behalf of MediationAdLoader. It wraps each one
 * in a NativeAdImpl that shares the loader's session state, then passes back through the loader's
 * static relays either the whole list or a -2007 error carrying the adapter's code and message.
 */
package com.fenvezo.sdk.bidding;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.mediation.custom.nativead.BaseMediationNativeAd;
import com.fenvezo.sdk.bidding.util.FenvezoError;

import java.util.ArrayList;
import java.util.List;

class NativeMediationCallback implements AdListCallback<BaseMediationNativeAd> {

    final MediationAdLoader outer;
    final AdSlotRequest slotRequest;
    final FenvezoAdRequest request;
    final AdLoadCallback2 callback;

    public NativeMediationCallback(MediationAdLoader outer, AdSlotRequest request, FenvezoAdRequest adReq, AdLoadCallback2 callback) {
        this.outer = outer;
        this.slotRequest = request;
        this.request = adReq;
        this.callback = callback;
    }

    @Override
    public void onAdsLoaded(List<BaseMediationNativeAd> ads) {
        List<BiddingAdWrapper> nativeAdList = new ArrayList<>();
        NativeAdImpl adImpl;
        // Each ad's trackExt string overwrites the slot's extra info, so the last ad in the list
        // that has one wins.
        for (BaseMediationNativeAd ad: ads) {
            if (ad.getExtraValue("trackExt") instanceof String) {
                slotRequest.setExtraInfo(((String)ad.getExtraValue("trackExt")));
            }
            // Every wrapper gets its own NativeRetryCallback pointing back here, so recycling any
            // of them requests a native post-cache for this request.
            adImpl = new NativeAdImpl(outer.adContext.getState(), request,
                    slotRequest, ad, new NativeRetryCallback(this));
            nativeAdList.add(adImpl);
        }
        MediationAdLoader.notifyLoadSuccess(outer, slotRequest, nativeAdList, callback);
    }

    @Override
    public void callLoadFailed(int code, String msg) {
        FenvezoError error = new FenvezoError(-2007, "Mediation load failed[" + code + ", " + msg + "]");
        error.setExtraError(code, msg);
        MediationAdLoader.notifyLoadFailure(outer, slotRequest, error, callback);
    }
}
