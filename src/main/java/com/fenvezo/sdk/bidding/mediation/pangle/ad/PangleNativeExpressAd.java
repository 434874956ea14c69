/*
 * Adapts a Pangle native express ad to the custom mediation express-ad base class. The ad is
 * backed either by a TTNativeExpressAd or by a TTFeedAd, and each constructor stores one of them
 * and registers a listener. That listener forwards the SDK's click, show and render results to
 * callAdClick, callAdShow, callRenderSuccess and callRenderFailed. render, getBiddingPrice,
 * getExpressAdView and onDestroy then branch on whichever field is non-null, checking expressAd
 * first. The instance is also the dislike callback, so picking a dislike option reports the ad as
 * closed.
 */
package com.fenvezo.sdk.bidding.mediation.pangle.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.nativead.CustomMediationNativeExpressAd;
import com.fenvezo.sdk.bidding.mediation.pangle.PangleEcpmUtils;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

public class PangleNativeExpressAd extends CustomMediationNativeExpressAd implements TTAdDislike.DislikeInteractionCallback {

    /**
     * Set only by the TTNativeExpressAd constructor and cleared by onDestroy; when non-null it
     * wins over feedAd in every branching method.
     */
    private TTNativeExpressAd expressAd;

    /**
     * Set only by the TTFeedAd constructor and cleared by onDestroy; null for instances built from
     * a TTNativeExpressAd.
     */
    private TTFeedAd feedAd;

    /**
     * Placement id handed to PangleEcpmUtils, together with the held ad, to compute the bidding
     * price.
     */
    private String posId;

    public PangleNativeExpressAd(TTNativeExpressAd ad, String posId) {
        expressAd = ad;
        this.posId = posId;
        // The listener is attached at construction, before render is called, so the render result
        // of the later render call reaches the base class; the view and int arguments are not
        // used.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.pangle", "WF native express ad: onAdClicked");
                }
                callAdClick();
            }

            @Override
            public void onAdShow(View view, int i) {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.pangle", "WF native express ad: onAdShow");
                }
                callAdShow();
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                // Render failures are logged whether or not logging is enabled, unlike the other
                // events.
                Log.i("mediation.pangle", "WF native express ad onRenderFail: code=" + i + ", msg=" + s);
                callRenderFailed(i, s);
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.pangle", "WF native express ad onRenderSuccess: width=" + v + ", height="+ v1);
                }
                callRenderSuccess();
            }
        });
    }

    public PangleNativeExpressAd(TTFeedAd ad, String posId) {
        feedAd = ad;
        this.posId = posId;
        // The feed ad reports through MediationExpressRenderListener instead, with the same
        // mapping onto the base class callbacks.
        ad.setExpressRenderListener(new MediationExpressRenderListener() {
            @Override
            public void onAdClick() {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.pangle", "BD native express ad onAdClick.");
                }
                callAdClick();
            }

            @Override
            public void onAdShow() {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.pangle", "BD native express ad onAdShow.");
                }
                callAdShow();

                // The show eCPM lookup runs only for logging; the manager and the eCPM info are
                // each null-checked before use.
                if (CustomMediationInitializer.isLogEnabled()) {
                    if (feedAd != null && feedAd.getMediationManager() != null) {
                        MediationAdEcpmInfo showEcpm = feedAd.getMediationManager().getShowEcpm();
                        if (showEcpm != null) {
                            Log.i("mediation.pangle", "Native express ad show ecpm = " + showEcpm.getEcpm());
                        }
                    }
                }
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                Log.i("mediation.pangle", "BD native express ad onRenderFail: code=" + i + ", msg=" + s);
                callRenderFailed(i, s);
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1, boolean b) {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.pangle", "BD native express ad onRenderSuccess: width=" + v + ", height="+ v1);
                }
                callRenderSuccess();
            }
        });
    }

    @Override
    public void render() {
        // After destroy, render returns without calling the SDK, so neither callRenderSuccess nor
        // callRenderFailed fires.
        if (isDestroyed()) {
            if (CustomMediationInitializer.isLogEnabled()) {
                Log.i("mediation.pangle", "Call native express ad render failed: destroyed.");
            }
            return;
        }

        // The constructors set only one of the two fields, so only one branch can apply.
        if (expressAd != null) {
            if (CustomMediationInitializer.isLogEnabled()) {
                Log.i("mediation.pangle", "Call wf native express ad render.");
            }
            expressAd.render();
        } else if (feedAd != null) {
            if (CustomMediationInitializer.isLogEnabled()) {
                Log.i("mediation.pangle", "Call bd native express ad render.");
            }
            feedAd.render();
        }
    }

    @Override
    public int getBiddingPrice() {
        if (expressAd != null) {
            return PangleEcpmUtils.getBiddingPrice(expressAd, posId);
        }
        if (feedAd != null) {
            return PangleEcpmUtils.getBiddingPrice(feedAd, posId);
        }
        // Reached when neither ad is held, which is the case after onDestroy has nulled the field.
        return -1;
    }

    @Override
    public void winBidding(long ecpm, long ecpmFl) {}

    @Override
    public void lostBidding(long winEcpm, int lossReason) {}

    @Nullable
    @Override
    public View getExpressAdView(Activity activity) {
        // The dislike callback is bound to the given activity each time the view is requested,
        // which routes onSelected to callAdClose; null is returned after destroy or when no ad is
        // held.
        if (!isDestroyed()) {
            if (expressAd != null) {
                expressAd.setDislikeCallback(activity, this);
                return expressAd.getExpressAdView();
            }
            if (feedAd != null) {
                feedAd.setDislikeCallback(activity, this);
                return feedAd.getAdView();
            }
        }
        return null;
    }

    @Override
    public void onDestroy() {
        // Destroys the held ad and nulls its field, so later getBiddingPrice calls return -1.
        if (expressAd != null) {
            if (CustomMediationInitializer.isLogEnabled()) {
                Log.i("mediation.pangle", "WF native express ad onDestroy.");
            }
            expressAd.destroy();
            expressAd = null;
        } else if (feedAd != null) {
            if (CustomMediationInitializer.isLogEnabled()) {
                Log.i("mediation.pangle", "BD native express ad onDestroy.");
            }
            feedAd.destroy();
            feedAd = null;
        }
    }

    //*********************************************************************************************
    //                       interface DislikeInteractionCallback                                 *
    //*********************************************************************************************

    @Override
    public void onSelected(int i, String s, boolean b) {
        // Any selected dislike option closes the ad; the index, text and flag are not used.
        callAdClose();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onShow() {

    }
}
