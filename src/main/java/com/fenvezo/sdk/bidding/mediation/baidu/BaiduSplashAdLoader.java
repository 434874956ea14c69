/*
 * Adapts an SDK SplashAd to the CustomMediationSplashLoader contract: load builds and starts the
 * request with this object as listener, and the SDK's callbacks become the base class's call*
 * notifications. The adLoaded flag, set by onADLoaded, decides whether a later failure counts as a
 * load failure or as a runtime ad error. showAd, getBiddingPrice and the win and loss reports all
 * use the same splashAd field, so before load and after onDestroy they have no effect or return
 * -1.
 */
package com.fenvezo.sdk.bidding.mediation.baidu;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;
import com.fenvezo.sdk.bidding.mediation.custom.splash.CustomMediationSplashLoader;
import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashAdListener;
import com.baidu.mobads.sdk.api.SplashInteractionListener;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class BaiduSplashAdLoader extends CustomMediationSplashLoader implements SplashAdListener, SplashInteractionListener {

    private ICustomMediationAdConfig adConfig2;

    private SplashAd splashAd;

    /**
     * Stays false until onADLoaded; onAdFailed reads it to choose between a load failure and an ad
     * error.
     */
    private boolean adLoaded = false;

    @Override
    public int getBiddingPrice() {
        if (!isClientBidding() || splashAd == null) {
            return -1;
        }
        String bid = splashAd.getECPMLevel();
        if (!TextUtils.isEmpty(bid)) {
            try {
                return Integer.parseInt(bid);
            } catch (Throwable t) {
                return -1;
            }
        }
        return -1;
    }

    @Override
    public void load(Context context, FenvezoAdRequest adRequest, ICustomMediationAdConfig config) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Start loading splash ad.");
        }

        adConfig2 = config;
        // Ad size comes from the request in dp; the extras are handed to the SDK as string values.
        RequestParameters.Builder requestParamBuilder = new RequestParameters.Builder()
                .setHeight(adRequest.getAdHeightInDp())
                .setWidth(adRequest.getAdWidthInDp())
                .addExtra("timeout", "4200")
                .addExtra("fetchAd", "false")
                .addExtra("displayDownloadInfo", "true")
                .addExtra("use_dialog_frame", "true");
        splashAd = new SplashAd(context.getApplicationContext(), config.getSlotId(), requestParamBuilder.build(), this);
        // A floor of zero or less is not sent to the SDK.
        if (config.getBiddingFloorPrice() > 0) {
            splashAd.setBidFloor(config.getBiddingFloorPrice());
        }
        // Loading is asynchronous: the outcome arrives later through onADLoaded or onAdFailed on
        // this object.
        splashAd.load();
    }

    @Override
    public void lostBidding(long lossPrice, int reason) {
        if (splashAd != null) {
            final LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("ecpm", lossPrice);

            splashAd.biddingFail(map, new BiddingListener() {
                @Override
                public void onBiddingResult(boolean isSuccess, String msg, HashMap<String, Object> data) {
                    // Ignored.
                }
            });
        }
    }

    @Override
    public void onADLoaded() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Splash ad onADLoaded.");
        }

        adLoaded = true;

        callLoadSuccess();
    }

    @Override
    public void onAdCacheFailed() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Splash ad onAdCacheFailed.");
        }
    }

    @Override
    public void onAdCacheSuccess() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Splash ad onAdCacheSuccess.");
        }
    }

    @Override
    public void onAdClick() {
        callAdClick();

        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Splash ad onAdClick.");
        }
    }

    @Override
    public void onAdDismissed() {
        callAdClose();

        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Splash ad onAdDismissed.");
        }
    }

    @Override
    public void onAdExposed() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Splash ad onAdExposed.");
        }
    }

    @Override
    public void onAdFailed(String msg) {
        Log.i("mediation.baidu", "Splash ad onAdFailed: msg=" + msg);

        // Example: a failure before onADLoaded becomes a load failure with code -10000; the same
        // message after loading is reported as an ad error with that code.
        if (!adLoaded) {
            callLoadFailed(-10000, msg);
        } else {
            callAdError(-10000, msg);
        }
    }

    @Override
    public void onAdPresent() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Splash ad onAdPresent.");
        }

        callAdShow();
    }

    @Override
    public void onAdSkip() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Splash ad onAdSkip.");
        }
    }

    @Override
    public void onDestroy() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Splash ad onDestroy.");
        }

        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
    }

    @Override
    public void onLpClosed() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Splash ad onLpClosed.");
        }
    }

    @Override
    public void showAd(ViewGroup container) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.fenvezo", "Call reward video ad show: isAdAlive=" + !isDestroyed()
                    + ", container=" + (container != null) + ", hasShown=" + hasAdShown() + ", notNull=" + (splashAd != null));
        }

        // An ad is shown at most once and never after destruction; a null container or an unloaded
        // ad also makes this a no-op.
        if (isDestroyed() || hasAdShown()) {
            return;
        }

        if (splashAd != null && container != null) {
            splashAd.show(container);
        }
    }

    @Override
    public void winBidding(long adPrice, long secondPrice) {
        if (splashAd != null) {
            final LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("ecpm", secondPrice);

            splashAd.biddingSuccess(map, new BiddingListener() {
                @Override
                public void onBiddingResult(boolean isSuccess, String msg, HashMap<String, Object> data) {
                    // Ignored.
                }
            });
        }
    }
}
