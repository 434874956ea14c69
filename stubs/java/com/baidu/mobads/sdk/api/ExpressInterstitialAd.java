/* Stand-in for the Baidu mobads SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.fenvezo.stub.ads.StubAds;

/** Shown as a dialog over the activity; a tap clicks, dismissing closes it. */
public class ExpressInterstitialAd extends BdAdBase {
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String placeId) {
        super(placeId);
    }

    /**
     * Ignored in this stub, unlike the SDK, which applies the flag to how the interstitial is
     * framed.
     */
    public void setDialogFrame(boolean frame) {
    }

    public void setLoadListener(ExpressInterstitialListener l) {
        listener = l;
    }

    public void load() {
        StubAds.post(() -> {
            if (fills()) {
                ready = true;
                listener.onADLoaded();
                listener.onAdCacheSuccess();
            } else {
                listener.onNoAd(StubAds.NO_AD_CODE, "no ad");
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        View view = StubAds.creative(activity, "Baidu", placeId);
        view.setOnClickListener(v -> listener.onAdClick());
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> listener.onAdClose());
        dialog.show();
        listener.onADExposed();
    }

    public void destroy() {
        ready = false;
    }
}
