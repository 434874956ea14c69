/*
 * Adapts the union SDK's interstitial ad to the custom mediation interstitial contract. load
 * builds a union request from the mediation request and config, copies tracking ids from the
 * config's extra params, and starts an asynchronous load. Its listener stores the loaded ad in the
 * ad field and relays click, close, show, render and video events to the base class's call*
 * methods. Load success is reported only once rendering succeeds, not when the ad object arrives.
 * showAd, isValid, getBiddingPrice, the video controls and getExtraInfo all read the ad field, so
 * they do nothing or return defaults until a load has succeeded; onDestroy releases the ad and
 * cancels the loader.
 */
package com.fenvezo.sdk.bidding.mediation.adroiad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;
import com.fenvezo.sdk.bidding.mediation.custom.interstitial.CustomMediationInterstitialLoader;
import com.fenvezo.sdk.union.FenvezoUnion;
import com.fenvezo.sdk.union.api.IAdLoader;
import com.fenvezo.sdk.union.api.IFenvezoUnionAd;
import com.fenvezo.sdk.union.base.BaseAdRequest;
import com.fenvezo.sdk.union.base.listener.AdLoadListener;
import com.fenvezo.sdk.union.base.listener.BaseVideoAdListener;
import com.fenvezo.sdk.union.interstitial.api.IInterstitialAd;
import com.fenvezo.sdk.union.interstitial.listener.InterstitialEventListener;
import com.fenvezo.sdk.union.interstitial.req.FenvezoInterstitialAdRequest;
import com.fenvezo.sdk.union.util.FenvezoError;

import java.util.Map;

/**
 * AdroidAd 平台的插屏广告加载器.
 *
 */
public class AdroidAdInterstitialAdLoader extends CustomMediationInterstitialLoader {

    /**
     * Handle returned by getInterstitialAd, kept so onDestroy can cancel a load that is still in
     * flight.
     */
    private IAdLoader adLoader;

    /**
     * Set in onAdLoadSuccess and cleared in onDestroy; null means not yet loaded or already
     * destroyed, and each method that touches it checks for null first.
     */
    private IInterstitialAd ad;

    @Override
    public void load(Context context, FenvezoAdRequest request, final ICustomMediationAdConfig config) {
        // The request width and height come from the dp getters and are converted to px with the
        // display density; the context handed in may be null.
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Sizes are rounded to whole pixels, e.g. a 320 x 480 dp request at density 2.75 becomes
        // 880 x 1320 px.
        FenvezoInterstitialAdRequest.Builder builder = new FenvezoInterstitialAdRequest.Builder(request.getSlotId())
                .withScenarioId(request.getScenarioId())
                .withAdNum(config.getAdCount())
                .withAdSizeInPx(Math.round(request.getAdWidthInDp() * density), Math.round(request.getAdHeightInDp() * density));
        // Any Throwable while reading the extra params is swallowed, so the load still goes ahead;
        // ids set on the builder before the failure stay set.
        try {
            Map<String, Object> extraParams = config.getExtraParam();
            // A null or empty map skips all of this; a key whose value is missing or not a String
            // is silently left off the request.
            if (extraParams != null && !extraParams.isEmpty()) {
                Object sId = extraParams.get("__fenvezo_s_id");
                if (sId instanceof String) {
                    builder.withSearchId((String) sId);
                }
                Object cId = extraParams.get("__fenvezo_c_id");
                if (cId instanceof String) {
                    builder.withCriteriaId((String) cId);
                }
                Object gTp = extraParams.get("__fenvezo_g_ty");
                if (gTp instanceof String) {
                    builder.withGroupType((String) gTp);
                }
                // The whole map is forwarded as well, including the three keys already copied into
                // dedicated fields.
                builder.withExtraParams(extraParams);
            }
        } catch (Throwable ex) {
            // Ignore
        }
        // adRequest is read only by the log below; the load call builds its own request from the
        // same builder.
        BaseAdRequest adRequest = builder.build();
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.fenvezo", "Start loading interstitial ad: sId = " + adRequest.getSearchId() + ", cId="
                    + adRequest.getCriteriaId() + ", gTp=" + adRequest.getGroupType());
        }
        // The call returns at once with a loader handle; the outcome arrives later through one of
        // the two listener methods.
        adLoader = FenvezoUnion.getInterstitialAd(builder.build(), new AdLoadListener<IInterstitialAd>() {
            @Override
            public void onAdLoadSuccess(IInterstitialAd interstitialAd) {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.fenvezo", "Interstitial ad onAdLoadSuccess.");
                }
                // ad is assigned before getExtraInfo because that method merges the ad's info only
                // when ad is non-null; the returned map is not used here.
                ad = interstitialAd;
                getExtraInfo();
                // The interaction listener is the only route by which show, click and close reach
                // the mediation layer.
                ad.setInteractionListener(new InterstitialEventListener() {
                    @Override
                    public void onAdClick() {
                        if (CustomMediationInitializer.isLogEnabled()) {
                            Log.i("mediation.fenvezo", "Interstitial ad onAdClick.");
                        }
                        callAdClick();
                    }

                    @Override
                    public void onAdClose() {
                        if (CustomMediationInitializer.isLogEnabled()) {
                            Log.i("mediation.fenvezo", "Interstitial ad onAdClose.");
                        }
                        callAdClose();
                    }

                    @Override
                    public void onAdShow() {
                        if (CustomMediationInitializer.isLogEnabled()) {
                            Log.i("mediation.fenvezo", "Interstitial ad onAdShow.");
                        }
                        callAdShow();
                    }

                    @Override
                    public void onRenderFail(FenvezoError fenvezoError) {
                        // Both the log and the callLoadFailed line after it guard against a null
                        // error.
                        Log.i("mediation.fenvezo", "Interstitial ad onRenderFail: code=" + (fenvezoError == null ? -1 : fenvezoError.getCode())
                                + ", msg=" + (fenvezoError == null ? "unknown" : fenvezoError.getMessage()));
                        // A render failure is reported as a load failure, which is consistent with
                        // load success being signalled only from onRenderSuccess.
                        callLoadFailed(fenvezoError == null ? -1 : fenvezoError.getCode(),
                                fenvezoError == null ? "unknown" : fenvezoError.getMessage());
                    }

                    @Override
                    public void onRenderSuccess() {
                        if (CustomMediationInitializer.isLogEnabled()) {
                            Log.i("mediation.fenvezo", "Interstitial ad onRenderSuccess.");
                        }
                        // Success is reported here rather than in onAdLoadSuccess, so the
                        // mediation layer counts the ad as loaded only once it has rendered.
                        callLoadSuccess();
                        // The video listener is attached only after rendering succeeds; each
                        // callback forwards straight to the matching base-class call* method.
                        ad.setVideoAdListener(new BaseVideoAdListener() {
                            @Override
                            public void onProgressUpdate(long current, long duration) {
                                callProgressUpdate(current, duration);
                            }

                            @Override
                            public void onVideoAdComplete(IFenvezoUnionAd ad) {
                                callVideoAdComplete();
                            }

                            @Override
                            public void onVideoAdStartPlay(IFenvezoUnionAd ad) {
                                callVideoAdStartPlay();
                            }

                            @Override
                            public void onVideoError(int errorCode, String errorMsg) {
                                callVideoError(errorCode, errorMsg);
                            }

                            @Override
                            public void onVideoLoad(IFenvezoUnionAd ad) {
                                callVideoLoad();
                            }
                        });
                    }
                });
            }

            @Override
            public void onAdLoadFailed(FenvezoError fenvezoError) {
                // Failures are logged whether or not logging is enabled; a null error is reported
                // as code -1 with message "unknown".
                Log.i("mediation.fenvezo", "Interstitial ad onAdLoadFailed: code=" + (fenvezoError == null ? -1 : fenvezoError.getCode())
                        + ", msg=" + (fenvezoError == null ? "unknown" : fenvezoError.getMessage()));
                callLoadFailed(fenvezoError == null ? -1 : fenvezoError.getCode(),
                        fenvezoError == null ? "unknown" : fenvezoError.getMessage());
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // All checks are computed before logging so the log line shows exactly which condition
        // would block the show.
        boolean isAdAlive = !isDestroyed();
        boolean activityAlive = activity != null && !activity.isFinishing() && !activity.isDestroyed();
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.fenvezo", "Call interstitial ad show: isAdAlive=" + isAdAlive
                    + ", activity=" + activityAlive + ", isValid=" + isValid()
                    + ", hasShown=" + hasAdShown() + ", notNull=" + (ad != null));
        }
        // Every one of the five conditions must hold; if any fails, for example hasAdShown() is
        // true on a second call, the method returns without showing and without any callback.
        if (isAdAlive && !hasAdShown()
                && activityAlive && isValid() && ad != null) {
            ad.show(activity);
        }
    }

    @Override
    public void onDestroy() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.fenvezo", "Interstitial ad onDestroy.");
        }
        // The field is nulled after destroy so later showAd, isValid and video calls become
        // no-ops.
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
        // adLoader is not cleared, so a repeated onDestroy calls cancel again.
        if (this.adLoader != null) {
            this.adLoader.cancel();
        }
    }

    @Override
    public boolean isValid() {
        // False before load success, after onDestroy, or whenever the union ad itself reports it
        // is no longer valid.
        return ad != null && ad.isValid();
    }

    /**
     * Does nothing before a load has succeeded or after onDestroy.
     */
    public void setVideoAdListener(BaseVideoAdListener listener) {
        if (this.ad != null) {
            this.ad.setVideoAdListener(listener);
        }
    }

    /**
     * The four video controls share one pattern: they act only when both the ad and its video
     * controller exist, and otherwise return silently.
     */
    public void playVideo() {
        if (this.ad != null && this.ad.getVideoController() != null) {
            this.ad.getVideoController().play();
        }
    }

    public void pauseVideo() {
        if (this.ad != null && this.ad.getVideoController() != null) {
            this.ad.getVideoController().pause();
        }
    }

    public void setVideoMute(boolean mute) {
        if (this.ad != null && this.ad.getVideoController() != null) {
            this.ad.getVideoController().setVideoMute(mute);
        }
    }

    public void destroyVideo() {
        if (this.ad != null && this.ad.getVideoController() != null) {
            this.ad.getVideoController().destroy();
        }
    }

    /**
     * Both bidding notifications are ignored and not passed on to the union ad.
     */
    @Override
    public void winBidding(long sencondPrice, long price) {

    }

    @Override
    public void lostBidding(long bidingPrice, int lossReason) {

    }

    @Override
    public int getBiddingPrice() {
        // -1 signals no loaded ad; otherwise the union ad's price is cast to int.
        return ad == null ? -1 : (int) ad.getPrice();
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        // The base map is returned unchanged when there is no ad; otherwise the ad's entries are
        // added, replacing any base entries with the same key. A null base map is returned as
        // null.
        Map<String, Object> info = super.getExtraInfo();
        if (ad != null && info != null) {
            info.putAll(ad.getExtraInfo());
        }
        return info;
    }
}
