/*
 * Runs one ad slot load through loadWithCheck under a time limit and relays the results to the
 * caller's listener. load schedules the limit and then starts the load, while execute reports
 * POLY_AD_REQUEST_TIMEOUT to the listener. A final failure or success calls cancel() before being
 * passed on, but onAdsUpdated is passed on without cancelling.
 */
package com.fenvezo.sdk.bidding;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.config.FenvezoBiddingInitConfig;
import com.fenvezo.sdk.bidding.util.FenvezoError;

import java.lang.ref.WeakReference;
import java.util.List;

class TimedAdLoader extends MediationAdLoader {
    private FenvezoAdRequest adRequest2;
    private AdSlotRequest loader;
    private AdLoadCallback2<BiddingAdWrapper> listener;


    public TimedAdLoader(Context context, FenvezoBiddingInitConfig configBuilder, FenvezoAdRequest fenvezoAdRequest, AdSlotRequest loader, AdRequestSession session, AdLoadCallback2<BiddingAdWrapper> listener) {
        super(context, configBuilder, fenvezoAdRequest, session);
        this.adRequest2 = fenvezoAdRequest;
        this.loader = loader;
        this.listener = listener;
    }

    /**
     * Sends only the timeout error, and does nothing when the listener is null.
     */
    @Override
    public void execute() {
        if (listener != null) {
            listener.onAdLoadFailed(FenvezoError.POLY_AD_REQUEST_TIMEOUT);
        }
    }

    public void load(WeakReference<Context> context, long timeoutMills) {
        // A loader that is already done neither schedules a new limit nor starts another load.
        if (isDone()) {
            return;
        }
        schedule(timeoutMills);
        loadWithCheck(context, adRequest2, loader, new AdLoadCallback2<BiddingAdWrapper>() {
            @Override
            public void onAdsUpdated(@NonNull List<BiddingAdWrapper> adWrappers) {
                if (listener != null) {
                    listener.onAdsUpdated(adWrappers);
                }
            }

            @Override
            public void onAdLoadFailed(FenvezoError errCode) {
                // cancel() comes before forwarding, here and on success, so the limit is dropped
                // even if the listener throws.
                cancel();
                if (listener != null) {
                    listener.onAdLoadFailed(errCode);
                }
            }

            @Override
            public void onAdLoadSuccess(List<BiddingAdWrapper> adNetworkWrappers) {
                cancel();
                if (listener != null) {
                    listener.onAdLoadSuccess(adNetworkWrappers);
                }
            }
        });
    }
}
