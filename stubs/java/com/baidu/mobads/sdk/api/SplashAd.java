/* Stand-in for the Baidu mobads SDK: called members only; ads come from com.fenvezo.stub.ads.StubAds. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenvezo.stub.ads.StubAds;

public class SplashAd extends BdAdBase {
    private final SplashAdListener listener;

    /**
     * Context and request parameters are ignored in this stub, and only the place id and listener
     * are kept.
     */
    public SplashAd(Context context, String placeId, RequestParameters params, SplashAdListener listener) {
        super(placeId);
        this.listener = listener;
    }

    public void load() {
        StubAds.post(() -> {
            if (fills()) {
                listener.onADLoaded();
                listener.onAdCacheSuccess();
            } else {
                listener.onAdFailed("no ad");
            }
        });
    }

    public void show(ViewGroup container) {
        View view = StubAds.creative(container.getContext(), "Baidu", placeId);
        view.setOnClickListener(v -> listener.onAdClick());
        container.addView(view);
        listener.onAdPresent();
        listener.onAdExposed();
        view.postDelayed(() -> {
            container.removeView(view);
            listener.onAdDismissed();
        }, 5000);
    }

    public void destroy() {
    }
}
