/*
 * Connects Baidu's express interstitial ad to the mediation framework's interstitial loader. load
 * creates an ExpressInterstitialAd, registers this object as its listener and starts the request.
 * Baidu then calls back into this object, and each callback is passed on to the base class's call*
 * methods for load success or failure, exposure, click, close and error. The interstitialAd field
 * is the only state: load sets it, onDestroy clears it, and isValid, getBiddingPrice, the bidding
 * reports and showAd all check it for null before using it.
 */
package com.fenvezo.sdk.bidding.mediation.baidu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;
import com.fenvezo.sdk.bidding.mediation.custom.interstitial.CustomMediationInterstitialLoader;
import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class BaiduInterstitialAdLoader extends CustomMediationInterstitialLoader
        implements ExpressInterstitialListener {

    /**
     * Replaced on every load call; null before the first load and after onDestroy.
     */
    private ExpressInterstitialAd interstitialAd;

    @Override
    public boolean isValid() {
        // isReady is asked only once an ad object exists, so a loader that was never loaded or was
        // destroyed reports invalid.
        return interstitialAd != null && interstitialAd.isReady();
    }

    @Override
    public int getBiddingPrice() {
        // Stays -1 when there is no ad object, when Baidu's eCPM string is empty, or when it is
        // not an integer; for example "350" gives 350, while "35.5" throws and the result stays
        // -1.
        int biddingPrice = -1;
        if (interstitialAd == null) {
            return biddingPrice;
        }
        String priceStr = interstitialAd.getECPMLevel();
        if (!TextUtils.isEmpty(priceStr)) {
            try {
                biddingPrice = Integer.parseInt(priceStr);
            } catch (Throwable e) {

            }
        }
        return biddingPrice;
    }

    @Override
    public void winBidding(long ownPrice, long winPrice) {
        if (interstitialAd != null) {
            // Only the winning price is sent, under the "ecpm" key; ownPrice is not included, and
            // the bidding result callback does nothing.
            LinkedHashMap<String, Object> koiBiddingResult = new LinkedHashMap<>();
            koiBiddingResult.put("ecpm", winPrice);
            interstitialAd.biddingSuccess(koiBiddingResult, new BiddingListener() {
                @Override
                public void onBiddingResult(boolean isSuccess, String resultMsg, HashMap<String, Object> extData) {
                    // do nothing
                }
            });
        }
    }

    @Override
    public void lostBidding(long winPrice, int pvid) {
        if (interstitialAd != null) {
            // Reports the price that beat this ad under the same "ecpm" key; pvid is not sent.
            LinkedHashMap<String, Object> koiBiddingResult = new LinkedHashMap<>();
            koiBiddingResult.put("ecpm", winPrice);
            interstitialAd.biddingFail(koiBiddingResult, new BiddingListener() {
                @Override
                public void onBiddingResult(boolean isSuccess, String resultMsg, HashMap<String, Object> extData) {
                    // do nothing
                }
            });
        }
    }

    @Override
    public void load(Context context, FenvezoAdRequest request, ICustomMediationAdConfig adConfig) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Start loading interstitial ad.");
        }

        // The ad object gets the application context and not the caller's Context.
        interstitialAd = new ExpressInterstitialAd(context.getApplicationContext(), adConfig.getSlotId());
        interstitialAd.setDialogFrame(true);
        interstitialAd.setLoadListener(this);

        // A floor is sent only when it is positive, so zero or a negative value loads with no
        // floor.
        if (adConfig.getBiddingFloorPrice() > 0) {
            interstitialAd.setBidFloor(adConfig.getBiddingFloorPrice());
        }
        // Start loading
        interstitialAd.load();
    }

    @Override
    public void showAd(Activity activity) {
        if (CustomMediationInitializer.isLogEnabled()) {
            // Logs each condition that the check below tests, so a refused show can be traced.
            String log = String.format("Call interstitial ad show: isAdAlive=%s, activity=%s, isValid=%s, hasShown=%s, notNull=%s",
                    !isDestroyed(),
                    activity != null && !activity.isFinishing() && !activity.isDestroyed(),
                    isValid(),
                    hasAdShown(),
                    interstitialAd != null);
            Log.i("mediation.fenvezo", log);
        }
        // The ad is shown only if the loader is alive, has not shown yet, the Activity is neither
        // finishing nor destroyed, and the ad is ready; otherwise the call does nothing and
        // reports no error.
        if (!isDestroyed() && !hasAdShown() && activity != null && !activity.isFinishing() && !activity.isDestroyed() && isValid()) {
            if (interstitialAd != null) {
                interstitialAd.show(activity);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Interstitial ad onDestroy");
        }

        if (interstitialAd != null) {
            // Destroyed and nulled, so any later isValid, price or bidding call finds no ad.
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void onAdClick() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Interstitial ad onAdClick.");
        }
        callAdClick();
    }

    @Override
    public void onADExposed() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Interstitial ad onADExposed");
        }
        callAdShow();
    }

    @Override
    public void onADExposureFailed() {
        Log.i("mediation.baidu", "Interstitial ad onADExposureFailed");
        // A failed exposure goes out as an ad error with code -10000, not as a load failure.
        callAdError(-10000, "Unknown error");
    }

    @Override
    public void onAdClose() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Interstitial ad onAdClose.");
        }
        callAdClose();
    }

    @Override
    public void onADLoaded() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Interstitial ad onADLoaded.");
        }
        // Once load success is reported, getBiddingPrice can read the eCPM of the loaded ad.
        callLoadSuccess();
    }

    @Override
    public void onLpClosed() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Interstitial ad onLpClosed");
        }
    }

    @Override
    public void onNoAd(int code, String msg) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Interstitial ad onNoAd: code=" + code + ", msg=" + msg);
        }
        // Baidu's code and message go to callLoadFailed unchanged, the same as in onAdFailed.
        callLoadFailed(code, msg);
    }

    @Override
    public void onAdCacheFailed() {
        // The cache callbacks only log; load success has already been signalled through
        // onADLoaded.
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Interstitial ad onAdCacheFailed");
        }
    }

    @Override
    public void onAdCacheSuccess() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Interstitial ad onAdCacheSuccess");
        }
    }

    @Override
    public void onAdFailed(int code, String msg) {
        Log.i("mediation.baidu", "Interstitial ad onAdFailed: code=" + code + ", msg=" + msg);
        callLoadFailed(code, msg);
    }
}
