/*
 * Wraps one SDK ExpressResponse as a CustomMediationNativeExpressAd. The constructor attaches
 * interaction, dislike and close listeners that forward SDK events through small static helpers to
 * the base class's call* methods, so two SDK click events map to one click notification and both
 * dislike and close map to one close notification. render and getExpressAdView drive rendering and
 * supply the view, while the bidding methods report auction results back to the same response.
 * After onDestroy clears the response, render, getExpressAdView, the price and the bidding methods
 * return null or -1 or do nothing.
 */
package com.fenvezo.sdk.bidding.mediation.baidu.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.fenvezo.sdk.bidding.mediation.baidu.ThemeUtils;
import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.nativead.CustomMediationNativeExpressAd;
import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.ExpressResponse;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class BaiduNativeExpressAd extends CustomMediationNativeExpressAd {

    /**
     * Kept only so render can read the current night-mode setting.
     */
    private Context context;

    private ExpressResponse expressResponse;

    public BaiduNativeExpressAd(final Context context, ExpressResponse expressResponse) {
        this.context = context;
        this.expressResponse = expressResponse;

        // Listeners are set here so they are in place before any render call; the helpers they
        // call refer to this wrapper through BaiduNativeExpressAd.this rather than to the listener
        // object.
        this.expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
            @Override
            public void onAdClick() {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.baidu", "Native express ad onAdClick.");
                }

                notifyClick(BaiduNativeExpressAd.this);
            }

            @Override
            public void onAdExposed() {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.baidu", "Native express ad onAdExposed.");
                }

                notifyExposed(BaiduNativeExpressAd.this);
            }

            @Override
            public void onAdRenderFail(View view, String msg, int code) {
                Log.i("mediation.baidu", "Native express ad onAdRenderFail: code=" + code + ", msg=" + msg);

                // A render failure passes the SDK's code and message through unchanged.
                notifyRenderFailed(BaiduNativeExpressAd.this, code, msg);
            }

            @Override
            public void onAdRenderSuccess(View view, float width, float height) {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.baidu", "Native express ad onAdRenderSuccess: width=" + width + ", height=" + height);
                }

                notifyRenderSuccess(BaiduNativeExpressAd.this);
            }

            @Override
            public void onAdUnionClick() {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.baidu", "Native express ad onAdUnionClick.");
                }

                notifyUnionClick(BaiduNativeExpressAd.this);
            }
        });

        this.expressResponse.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
            @Override
            public void onDislikeItemClick(String reason) {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.baidu", "Native express ad onDislikeItemClick: reason=" + reason);
                }

                // Picking a dislike reason is reported as a close; opening or closing the dislike
                // window itself is not reported.
                notifyDislike(BaiduNativeExpressAd.this);
            }

            @Override
            public void onDislikeWindowClose() {

            }

            @Override
            public void onDislikeWindowShow() {

            }
        });

        this.expressResponse.setAdCloseListener(new ExpressResponse.ExpressCloseListener() {
            @Override
            public void onAdClose(ExpressResponse expressResponse) {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.baidu", "Native express ad onAdClose.");
                }

                notifyClose(BaiduNativeExpressAd.this);
            }
        });
    }

    private static void notifyClick(BaiduNativeExpressAd ad) {
        ad.callAdClick();
    }

    private static void notifyExposed(BaiduNativeExpressAd ad) {
        ad.callAdShow();
    }

    private static void notifyRenderFailed(BaiduNativeExpressAd ad, int code, String msg) {
        ad.callRenderFailed(code, msg);
    }

    private static void notifyRenderSuccess(BaiduNativeExpressAd ad) {
        ad.callRenderSuccess();
    }

    /**
     * A union click is counted as an ordinary click, the same as onAdClick.
     */
    private static void notifyUnionClick(BaiduNativeExpressAd ad) {
        ad.callAdClick();
    }

    private static void notifyDislike(BaiduNativeExpressAd ad) {
        ad.callAdClose();
    }

    private static void notifyClose(BaiduNativeExpressAd ad) {
        ad.callAdClose();
    }

    @Override
    public int getBiddingPrice() {
        String bid = (expressResponse != null) ? expressResponse.getECPMLevel() : null;
        if (!TextUtils.isEmpty(bid)) {
            try {
                return Integer.parseInt(bid);
            } catch (Throwable t) {
                return -1;
            }
        }

        return -1;
    }

    @Nullable
    @Override
    public View getExpressAdView(Activity activity) {
        // The activity is bound to the response before the view is returned; after onDestroy there
        // is no response and null is returned.
        if (expressResponse != null) {
            expressResponse.bindInteractionActivity(activity);
            return expressResponse.getExpressAdView();
        }

        return null;
    }

    @Override
    public void lostBidding(long lossPrice, int reason) {
        if (expressResponse != null) {
            final LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("ecpm", lossPrice);

            expressResponse.biddingFail(map, new BiddingListener() {
                @Override
                public void onBiddingResult(boolean isSuccess, String msg, HashMap<String, Object> data) {
                    // Ignored.
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Native express ad onDestroy.");
        }

        // Only the reference is dropped; later calls find null and do nothing.
        if (expressResponse != null) {
            expressResponse = null;
        }
    }

    @Override
    public void render() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.fenvezo", "Call native express ad render: isAdAlive="
                    + !isDestroyed() + ", notNull=" + (expressResponse != null));
        }

        if (expressResponse != null) {
            expressResponse.render();

            // Theme 1 is chosen when the context is in night mode and 0 otherwise; it is applied
            // right after render is requested.
            int theme = ThemeUtils.isNightMode(context) ? 1 : 0;
            expressResponse.switchTheme(theme);
        }
    }

    @Override
    public void winBidding(long adPrice, long secondPrice) {
        if (expressResponse != null) {
            final LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("ecpm", secondPrice);

            expressResponse.biddingSuccess(map, new BiddingListener() {
                @Override
                public void onBiddingResult(boolean isSuccess, String msg, HashMap<String, Object> data) {
                    // Ignored.
                }
            });
        }
    }
}
