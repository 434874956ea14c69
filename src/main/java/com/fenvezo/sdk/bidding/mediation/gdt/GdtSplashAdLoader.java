/*
 * Fetches a splash ad for a mediation slot without showing it, then shows it later in a container
 * the caller supplies. load creates the SplashAD held in splashAd and calls fetchAdOnly; the SDK
 * reports back through this object's SplashADListener callbacks. adLoaded records whether
 * onADLoaded has run, so onNoAD counts as a load failure before that point and as an ad error
 * after it. splashAd also backs the bidding price and the win and loss notices, and onDestroy
 * clears it.
 */
package com.fenvezo.sdk.bidding.mediation.gdt;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;
import com.fenvezo.sdk.bidding.mediation.custom.splash.CustomMediationSplashLoader;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class GdtSplashAdLoader extends CustomMediationSplashLoader implements SplashADListener {

    /**
     * Set once in onADLoaded and never reset; it decides how onNoAD is reported.
     */
    private boolean adLoaded = false;
    /**
     * Null before load and after onDestroy; every reader checks for null.
     */
    private SplashAD splashAd;
    private ICustomMediationAdConfig config;

    @Override
    public int getBiddingPrice() {
        // Returns -1 when there is no ad object.
        return splashAd != null ? splashAd.getECPM() : -1;
    }

    @Override
    public void load(Context context, FenvezoAdRequest adRequest, ICustomMediationAdConfig customAdConfig) {
        if(CustomMediationInitializer.isLogEnabled()){
            Log.i("mediation.gdt", "Start loading splash ad.");
        }

        this.config = customAdConfig;
        // This object is the listener for every SDK callback below.
        splashAd = new SplashAD(context.getApplicationContext(), customAdConfig.getSlotId(),  this, 3600);
        try {
            Map<String, Object> extraParams = customAdConfig.getExtraParam();
            if (extraParams != null && !extraParams.isEmpty()) {
                Object extraQuery = extraParams.get("gdt_extra_param_query");
                if (AdViewUtils.isStringMap(extraQuery)) {
                    LoadAdParams loadAdParams = new LoadAdParams();
                    loadAdParams.setDevExtra((Map<String, String>) extraQuery);
                    splashAd.setLoadAdParams(loadAdParams);
                }
            }
        } catch (Throwable ignored) {
        }
        // fetchAdOnly loads the ad without displaying it; display waits for showAd.
        splashAd.fetchAdOnly();
    }

    @Override
    public void lostBidding(long expectCostPrice, int lossReason){
        if(splashAd != null){
            HashMap<String, Object> lossNotificationInfo = new HashMap<>();
            // The mediation loss reason is mapped to the SDK's own code; expectCostPrice is not
            // sent.
            lossNotificationInfo.put("lossReason", GdtMediationInitializer.getGdtBiddingLossReason(lossReason));
            splashAd.sendLossNotification(lossNotificationInfo);
        }
    }

    @Override
    public void onADClicked() {
        if(CustomMediationInitializer.isLogEnabled()){
            Log.i("mediation.gdt", "Splash ad onADClicked.");
        }
        this.callAdClick();
    }

    @Override
    public void onADDismissed() {
        if(CustomMediationInitializer.isLogEnabled()){
            Log.i("mediation.gdt", "Splash ad onADDismissed.");
        }
        this.callAdClose();
    }

    @Override
    public void onADExposure() {
        if(CustomMediationInitializer.isLogEnabled()){
            Log.i("mediation.gdt", "Splash ad onADExposure.");
        }
        this.callAdShow();
    }

    @Override
    public void onADLoaded(long expireTime) {
        // expireTime is compared against the elapsedRealtime clock, so the difference is the
        // remaining lifetime in ms; for example, 5,000,000 read at 3,200,000 gives 1,800,000.
        long expireLeftTime = expireTime - SystemClock.elapsedRealtime();
        if(CustomMediationInitializer.isLogEnabled()){
            Log.i("mediation.gdt", "Splash ad onADLoaded: expireLeftTime=" + expireLeftTime);
        }
        // Set before callLoadSuccess so any later onNoAD is routed to callAdError.
        adLoaded = true;
        this.setAdLifeTimeInMills(expireLeftTime);
        this.callLoadSuccess();
    }

    @Override
    public void onADPresent() {
        if(CustomMediationInitializer.isLogEnabled()){
            Log.i("mediation.gdt", "Splash ad onADPresent.");
        }
    }

    @Override
    public void onADTick(long leftTime) {
        // none to do
    }

    @Override
    public void onDestroy() {
        if(CustomMediationInitializer.isLogEnabled()){
            Log.i("mediation.gdt", "Splash ad onDestroy.");
        }
        this.splashAd = null;
    }

    @Override
    public void onNoAD(AdError adError) {
        if(CustomMediationInitializer.isLogEnabled()){
            Log.i("mediation.gdt", "Splash ad onNoAD: code=" + (adError == null ? -1 : adError.getErrorCode()) +
                    ", msg=" + (adError == null ? "unknown" : adError.getErrorMsg()));
        }

        // Before a successful load, onNoAD means the fetch failed; after one, the failure is
        // reported as an ad error instead.
        if(!adLoaded) {
            this.callLoadFailed(adError == null ? -1 : adError.getErrorCode(),
                    adError == null ? "Unknown error" : adError.getErrorMsg());
        }else{
            this.callAdError(adError == null ? -1 : adError.getErrorCode(),
                    adError == null ? "Unknown error" : adError.getErrorMsg());
        }
    }

    @Override
    public void showAd(@NonNull ViewGroup container) {
        if(CustomMediationInitializer.isLogEnabled()){
            Log.i("mediation.fenvezo", "Call reward video ad show: isAdAlive=" + (!this.isDestroyed()) +
                    ", container=" + (container != null) + ", hasShown=" + this.hasAdShown() + ", notNull=" + (splashAd != null));
        }

        // Only a destroyed loader or a missing ad stops the show here; hasAdShown is logged but
        // not checked.
        if(this.isDestroyed() || splashAd == null){
            return;
        }

        // Show the ad on the UI thread.
        container.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Checked again inside the runnable because onDestroy may clear splashAd
                    // between posting and running; any exception from showAd is discarded.
                    if (splashAd != null) {
                        splashAd.showAd(container);
                    }
                } catch (Throwable ignored) {
                    // ignore this error
                }
            }
        });
    }

    @Override
    public void winBidding(long expectCostPrice, long highestLossPrice) {
        if(splashAd != null) {
            HashMap<String, Object> winNotificationInfo = new HashMap<>();
            // Like the reward loader, the win notice reports the expected cost passed in by
            // mediation.
            winNotificationInfo.put("expectCostPrice", expectCostPrice);
            // Only a positive highest loss price is included; 0 or less leaves just
            // expectCostPrice.
            if(highestLossPrice > 0){
                winNotificationInfo.put("highestLossPrice", highestLossPrice);
            }
            splashAd.sendWinNotification(winNotificationInfo);
        }
    }
}
