/*
 * Banner loader that adapts a UnifiedBannerView to the mediation banner base class. load needs a
 * live Activity. It creates the view with setRefresh(0), attaches optional developer extras and
 * starts loading. This class, as the view's listener, turns onADReceive and onNoAD into load
 * success or failure and passes on click, close and exposure events. showAd puts the loaded view
 * into a container sized by createLayoutParams, winBidding and lostBidding send bid results to the
 * view, and onDestroy releases it. The bannerView field is shared by all of these paths; it is
 * null before load and after onDestroy.
 */
package com.fenvezo.sdk.bidding.mediation.gdt;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;
import com.fenvezo.sdk.bidding.mediation.custom.banner.CustomMediationBannerLoader;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class GdtBannerAdLoader extends CustomMediationBannerLoader implements UnifiedBannerADListener {
    private UnifiedBannerView bannerView;
    /**
     * Set in the same branch that creates bannerView. showAd requires bannerView, so this field is
     * set whenever createLayoutParams runs.
     */
    private FenvezoAdRequest adRequest;

    /**
     * Sizes the banner at a fixed 6.4:1 width-to-height ratio. A positive requested height wins:
     * with h from AdViewUtils.dpToPx, width = round(h * 6.4), e.g. h = 100 px gives 640 px.
     * Otherwise the requested width is converted; when that width is zero or negative, the first
     * element of getScreenSizeDp is converted instead. Then height = round(w / 6.4), e.g. w = 1080
     * px gives round(168.75) = 169.
     */
    private ViewGroup.LayoutParams createLayoutParams(Context ctx) {
        if (adRequest.getAdHeightInDp() > 0) {
            int h = AdViewUtils.dpToPx(ctx, adRequest.getAdHeightInDp());
            int w = Math.round(h * 6.4f);
            return new ViewGroup.LayoutParams(w, h);
        }
        else {
            int w = adRequest.getAdWidthInDp();
            if (w <= 0) {
                w = AdViewUtils.getScreenSizeDp(ctx)[0];
            }

            w = AdViewUtils.dpToPx(ctx, w);

            int h = Math.round((w / 6.4f));
            return new ViewGroup.LayoutParams(w, h);
        }
    }

    @Override
    public int getBiddingPrice() {
        // Returns -1 before load creates the view and after onDestroy releases it; otherwise it
        // returns the view's eCPM.
        return bannerView != null ? bannerView.getECPM() : -1;
    }

    @Override
    public void load(Context activity, FenvezoAdRequest adRequest, ICustomMediationAdConfig mediationConf) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.fenvezo", "Start loading banner ad: ctxNotNull=" + (activity != null)
                          + ", isActivity=" + (activity instanceof Activity)
                          + ", activityOk=" + (activity instanceof Activity && !((Activity) activity).isFinishing() && !((Activity) activity).isDestroyed()));
        }

        // Only an Activity context is accepted, and it must be neither finishing nor destroyed.
        // Both rejections report -20001 at once through callLoadFailed, before any view exists.
        if (activity instanceof Activity) {
            if (((Activity) activity).isFinishing() || ((Activity) activity).isDestroyed()) {
                callLoadFailed(-20001, "Activity is finishing or destroyed.");
                return;
            }

            this.adRequest = adRequest;

            bannerView = new UnifiedBannerView((Activity) activity, mediationConf.getSlotId(), this);
            bannerView.setRefresh(0);

            // Reading the extras is best effort. The map under "gdt_extra_param_query" is attached
            // only when AdViewUtils.isStringMap accepts it. Any Throwable here is swallowed, so
            // loadAD still runs.
            try {
                Map<String, Object> extraParamMap = mediationConf.getExtraParam();
                if (null != extraParamMap && !extraParamMap.isEmpty()) {
                    Object obj = extraParamMap.get("gdt_extra_param_query");
                    if (AdViewUtils.isStringMap(obj)) {
                        LoadAdParams para = new LoadAdParams();
                        // Dev extra parameters are only attached when isStringMap accepts
                        // the value found under "gdt_extra_param_query".
                        para.setDevExtra((Map<String, String>) obj);
                        bannerView.setLoadAdParams(para);
                    }
                }
            } catch (Throwable e) {}

            // The result arrives later through onADReceive or onNoAD on this listener.
            bannerView.loadAD();
        } else {
            callLoadFailed(-20001, "Context must be activity.");
        }
    }

    @Override
    public void lostBidding(long price, int winAdnId) {
        if (bannerView != null) {
            HashMap<String, Object> map = new HashMap<>();

            // The winning network id is turned into a loss reason by getGdtBiddingLossReason, e.g.
            // id 3 sends 101.
            map.put("lossReason", GdtMediationInitializer.getGdtBiddingLossReason(winAdnId));
            bannerView.sendLossNotification(map);
        }
    }

    @Override
    public void onADClicked() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.gdt", "Banner ad onADClicked.");
        }
        callAdClick();
    }

    @Override
    public void onADClosed() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.gdt", "Banner ad onADClosed.");
        }
        callAdClose();
    }

    @Override
    public void onADExposure() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.gdt", "Banner ad onADExposure.");
        }
        callAdShow();
    }

    @Override
    public void onADLeftApplication() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.gdt", "Banner ad onADLeftApplication.");
        }
    }

    @Override
    public void onADReceive() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.gdt", "Banner ad onADReceive.");
        }

        // The download-confirm listener is attached only after a successful receive, and only when
        // DownloadConfirmConfig.enabled is set.
        if (DownloadConfirmConfig.enabled) {
            bannerView.setDownloadConfirmListener(DownloadConfirmConfig.listener);
        }

        callLoadSuccess();
    }

    @Override
    public void onDestroy() {
        // Nulling the field makes later showAd calls and bid notifications do nothing and makes
        // getBiddingPrice return -1.
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.gdt", "Banner ad onNoAd: code=" + (adError != null ? adError.getErrorCode() : -1)
                          + ", msg=" + (adError != null ? adError.getErrorMsg() : "unknown"));
        }
        // A null AdError is reported as code -1 with the message "unknown".
        callLoadFailed(adError != null ? adError.getErrorCode() : -1, adError != null ? adError.getErrorMsg() : "unknown");
    }

    @Override
    public void showAd(ViewGroup container) {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.fenvezo", "Call banner ad show: isAdAlive=" + !isDestroyed() + ", container=" + (container != null) + ", hasShown=" + hasAdShown() + ", notNull=" + (bannerView != null));
        }

        // Showing is skipped without a report when the instance is destroyed, the container is
        // null or no view was loaded. Otherwise the container's children are removed first, so the
        // banner becomes its only child.
        if (!isDestroyed() && container != null && bannerView != null) {
            container.removeAllViews();
            container.addView(bannerView, createLayoutParams(container.getContext()));
        }
    }

    @Override
    public void winBidding(long cost, long lossPrice) {
        if (bannerView != null) {
            HashMap<String, Object> winMap = new HashMap<>();
            winMap.put("expectCostPrice", cost);

            // expectCostPrice is always sent; highestLossPrice is added only when it is positive,
            // so 0 or a negative value is left out.
            if (lossPrice > 0) {
                winMap.put("highestLossPrice", lossPrice);
            }
            bannerView.sendWinNotification(winMap);
        }
    }
}
