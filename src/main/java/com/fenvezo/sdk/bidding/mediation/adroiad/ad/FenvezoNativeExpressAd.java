/*
 * Wraps a native express ad from the underlying SDK for the mediation layer. The constructor
 * attaches a listener that forwards show, close, click and render-failure events. Render success
 * may arrive before or after the mediation layer calls render, so the rendered and renderRequested
 * flags hold it back until render has been requested. Price and the ad view are read from the
 * wrapped ad until onDestroy drops it.
 */
package com.fenvezo.sdk.bidding.mediation.adroiad.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.nativead.CustomMediationNativeExpressAd;
import com.fenvezo.sdk.union.nativead.api.INativeExpressAd;
import com.fenvezo.sdk.union.nativead.listener.NativeExpressInteractionListener;
import com.fenvezo.sdk.union.util.FenvezoError;

public class FenvezoNativeExpressAd extends CustomMediationNativeExpressAd {

    private INativeExpressAd expressAd;

    /**
     * Set by the listener when the wrapped ad reports render success, whether or not render has
     * been called yet.
     */
    private boolean rendered;

    /**
     * Set by render(); until it is true, a render success is only recorded and not forwarded.
     */
    private boolean renderRequested;

    public FenvezoNativeExpressAd(INativeExpressAd expressAd) {
        super();
        this.expressAd = expressAd;
        // The listener is attached at construction, so events from the ad are forwarded from the
        // start. The union ad renders as soon as it loads, so its render success is kept and
        // reported once render has been called.
        this.expressAd.setInteractionListener(new NativeExpressInteractionListener() {

            @Override
            public void onRenderSuccess() {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.e("mediation.fenvezo", "Native express ad onRenderSuccess.");
                }
                rendered = true;
                // If render has not been requested yet, nothing is reported here; render() later
                // sees the rendered flag and reports success then.
                if (renderRequested) {
                    callRenderSuccess();
                }
            }

            @Override
            public void onAdShow() {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.e("mediation.fenvezo", "Native express ad onAdShow.");
                }
                callAdShow();
            }

            @Override
            public void onAdClose() {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.e("mediation.fenvezo", "Native express ad onAdClose.");
                }
                callAdClose();
            }

            @Override
            public void onAdClick() {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.e("mediation.fenvezo", "Native express ad onAdClick.");
                }
                callAdClick();
            }

            @Override
            public void onRenderFail(FenvezoError error) {
                // Render failure is logged regardless of the log switch and forwarded at once,
                // with code -1 and the message "unknown" for a null error.
                Log.e("mediation.fenvezo", "Native express ad onRenderFail: code=" + (error == null ? -1 : error.getCode()) + ", msg=" + (error == null ? "unknown" : error.getMessage()));
                callRenderFailed(error == null ? -1 : error.getCode(), error == null ? "unknown" : error.getMessage());
            }
        });
    }

    @Override
    public int getBiddingPrice() {
        // Returns -1 once onDestroy has dropped the ad, or if there is no ad.
        if (expressAd != null) {
            return (int) expressAd.getPrice();
        }
        return -1;
    }

    @Override
    public void winBidding(long winPrice, long secondPrice) {

    }

    @Override
    public void lostBidding(long winPrice, int reason) {

    }

    @Override
    public void render() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.e("mediation.fenvezo", "Call native express ad render" + (expressAd == null ? ": null ad, ignore!" : ((isDestroyed() ? ": destroyed, ignore!" : "."))));
        }
        if (expressAd != null) {
            // The flag is set before calling render, so the listener forwards a success raised
            // during or after that call; the check below reports a success that was already
            // recorded.
            renderRequested = true;
            expressAd.render();
            if (rendered) {
                callRenderSuccess();
            }
        }
    }

    @Nullable
    @Override
    public View getExpressAdView(Activity context) {
        // Returns null after onDestroy; the activity argument is not used.
        if (expressAd != null) {
            return expressAd.getExpressAdView();
        }
        return null;
    }

    @Override
    public void onDestroy() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.e("mediation.fenvezo", "Native express ad onDestroy.");
        }
        // Only the reference is dropped, after which render does nothing, the price is -1 and the
        // view is null.
        if (expressAd != null) {
            expressAd = null;
        }
    }
}
