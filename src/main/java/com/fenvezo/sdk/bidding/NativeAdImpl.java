package com.fenvezo.sdk.bidding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.fenvezo.sdk.bidding.api.IComplianceInfo;
import com.fenvezo.sdk.bidding.api.INativeAd;
import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.data.FenvezoAdViewBinder;
import com.fenvezo.sdk.bidding.listener.FenvezoDownloadListener;
import com.fenvezo.sdk.bidding.listener.DownloadTransferListener;
import com.fenvezo.sdk.bidding.listener.NativeExpressAdEventListener;
import com.fenvezo.sdk.bidding.listener.NativeRenderAdEventListener;
import com.fenvezo.sdk.bidding.mediation.custom.nativead.BaseMediationNativeAd;
import com.fenvezo.sdk.bidding.mediation.custom.nativead.CustomMediationNativeExpressAd;
import com.fenvezo.sdk.bidding.mediation.custom.nativead.CustomMediationNativeRenderAd;
import com.fenvezo.sdk.bidding.util.FenvezoError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Wraps one mediated native ad for the public INativeAd interface, in one of two modes chosen by
 * the adapter's own flag: express (the adapter renders its own view) or self-rendered (the caller
 * binds views and reads title, images and similar material). Adapter events are first reported
 * through BiddingReporter, impressions also release the wrapper via recycle, and then they are
 * forwarded to whichever app listener has been set. Exactly one of expressAd and renderAd is
 * non-null, so most getters return defaults in express mode and the express-only methods do
 * nothing in render mode.
 */
public class NativeAdImpl extends BiddingAdWrapper<BaseMediationNativeAd> implements INativeAd {
    private NativeExpressAdEventListener expressListener;
    private NativeRenderAdEventListener renderListener;
    private CustomMediationNativeRenderAd renderAd;
    private CustomMediationNativeExpressAd expressAd;

    private DownloadTransferListener downloadTransferListener;

    /**
     * Adapter events are reported even before the app sets a listener; only the forwarding to the
     * app is skipped while the listener is null.
     */
    public NativeAdImpl(int adSourceType, FenvezoAdRequest adRequest, final AdSlotRequest slotConfig,
                        final BaseMediationNativeAd baseMediationNativeAd, final Releasable recyclable) {
        super(adSourceType, adRequest, slotConfig, baseMediationNativeAd, recyclable);
        // Only client-side bidding takes the fixed price from the adapter; otherwise fixedPrice
        // keeps the value set by the superclass.
        if (isClientBidding()) {
            this.fixedPrice = baseMediationNativeAd.getBiddingPrice();
        }

        if (baseMediationNativeAd.isNativeExpressAd()) {
            this.expressAd = (CustomMediationNativeExpressAd) baseMediationNativeAd;
            expressAd.setEventListener(new AdEventListener2() {
                @Override
                public void onAdShow() {
                    // Reporting and recycle run before the app callback, so the view is reported
                    // even if the app listener throws.
                    BiddingReporter.reportView(NativeAdImpl.this, adSourceType, adRequest, slotConfig);
                    recycle();
                    if (expressListener != null) {
                        expressListener.onAdShow();
                    }
                }

                @Override
                public void onAdClick() {
                    BiddingReporter.reportClick(NativeAdImpl.this, adSourceType, adRequest, slotConfig);
                    if (expressListener != null) {
                        expressListener.onAdClick();
                    }
                }

                @Override
                public void onAdError(int code, String message) {
                    // Wraps the adapter's code and message as extra detail under the fixed code
                    // -2011, then reports before telling the app.
                    FenvezoError error = new FenvezoError(-2011, "Render failed");
                    error.setExtraError(code, message);
                    BiddingReporter.reportError(NativeAdImpl.this, adSourceType, adRequest, slotConfig, error);
                    if (expressListener != null) {
                        expressListener.onRendFailed(error);
                    }
                }

                @Override
                public void onAdClose() {
                    if (expressListener != null) {
                        expressListener.onAdClose();
                    }
                }

                @Override
                public void onRendSuccess() {
                    if (expressListener != null) {
                        expressListener.onRendSuccess();
                    }
                }
            });
        } else {
            this.renderAd = (CustomMediationNativeRenderAd) baseMediationNativeAd;
            renderAd.setEventListener(new AdInteractionCallback() {
                @Override
                public void onAdError(int code, String message) {
                    // The message joins code and text with an underscore, e.g. code 40 and
                    // "timeout" give "40_timeout", under the fixed code -2012.
                    FenvezoError error = new FenvezoError(-2012, String.format("%s_%s", Integer.valueOf(code), message));
                    BiddingReporter.reportError(NativeAdImpl.this, adSourceType, adRequest, slotConfig, error);
                    if (renderListener != null) {
                        renderListener.onAdError(error);
                    }
                }

                @Override
                public void onAdShow() {
                    BiddingReporter.reportView(NativeAdImpl.this, adSourceType, adRequest, slotConfig);
                    recycle();
                    if (renderListener != null) {
                        renderListener.onAdShow();
                    }
                }

                @Override
                public void onAdClick() {
                    BiddingReporter.reportClick(NativeAdImpl.this, adSourceType, adRequest, slotConfig);
                    if (renderListener != null) {
                        renderListener.onAdClick();
                    }
                }

                @Override
                public void onAdClose() {
                    if (renderListener != null) {
                        renderListener.onAdClose();
                    }
                }

                @Override
                public boolean onCloseRequested(boolean hasReward) {
                    // Without a transfer listener the close request answers false.
                    if (downloadTransferListener != null) {
                        return downloadTransferListener.onTransfer(hasReward);
                    }
                    return false;
                }

            });
        }
    }

    @Override
    public void destroy() {
        // Destroys only the adapter of the active mode.
        if (expressAd != null) {
            expressAd.destroy();
        } else if (renderAd != null) {
            renderAd.destroy();
        }
    }

    @Nullable
    @Override
    public View getExpressAdView(final Activity activity) {
        // A null express view falls through to the render check, which in express mode is always
        // null, so the result is null.
        if (expressAd != null) {
            View view = expressAd.getExpressAdView(activity);
            if (view != null) {
                return view;
            }
        }
        if (this.renderAd != null) {
            return this.renderAd.getExpressAdView(activity);
        }
        return null;
    }

    @Nullable
    @Override
    public View getRenderVideoView() {
        if (this.renderAd != null) {
            return this.renderAd.getRenderVideoView();
        }
        return null;
    }

    /**
     * Render mode only; express mode returns null.
     */
    @Override
    public IComplianceInfo getComplianceInfo() {
        if (this.renderAd != null) {
            return this.renderAd.getComplianceInfo();
        }
        return null;
    }

    @Override
    public String getTitle() {
        if (this.renderAd != null) {
            return this.renderAd.getTitle();
        }
        return "";
    }

    @Override
    public String getSource() {
        if (this.renderAd != null) {
            return this.renderAd.getSource();
        }
        return "";
    }

    @Override
    public String getDesc() {
        if (this.renderAd != null) {
            return this.renderAd.getDesc();
        }
        return "";
    }

    @Override
    public void setDownloadListener(FenvezoDownloadListener downloadListener) {
        if (this.renderAd != null) {
            renderAd.setDownloadListener(downloadListener);
        }
    }

    @Override
    public String getIconUrl() {
        if (this.renderAd != null) {
            return this.renderAd.getIconUrl();
        }
        return "";
    }

    @Override
    public String getMainImageUrl() {
        if (this.renderAd != null) {
            return this.renderAd.getMainImageUrl();
        }
        return "";
    }

    /**
     * Returns a new empty list rather than null in express mode.
     */
    @Override
    public List<String> getGroupImageUrls() {
        if (this.renderAd != null) {
            return this.renderAd.getGroupImageUrls();
        }
        return new ArrayList<>();
    }

    /**
     * Defaults are -1 for material type and style and 0 for interaction type when no render
     * adapter exists.
     */
    @Override
    public int getMaterialType() {
        if (this.renderAd != null) {
            return this.renderAd.getMaterialType();
        }
        return -1;
    }

    @Override
    public int getMaterialStyle() {
        if (this.renderAd != null) {
            return this.renderAd.getMaterialStyle();
        }
        return -1;
    }

    @Override
    public int getInteractionType() {
        if (this.renderAd != null) {
            return this.renderAd.getInteractionType();
        }
        return 0;
    }

    @Override
    public String getPackageName() {
        if (this.renderAd != null) {
            return this.renderAd.getPackageName();
        }
        return "";
    }

    @Override
    public boolean isExpressAd() {
        return expressAd != null;
    }

    /**
     * Only used by express-mode events; render-mode events read renderListener instead.
     */
    @Override
    public void setExpressAdInteractionListener(NativeExpressAdEventListener nativeExpressAdEventListener) {
        this.expressListener = nativeExpressAdEventListener;
    }

    @Override
    public void registerViewForInteraction(Activity activity, ViewGroup container, @Nullable View clickableView, FenvezoAdViewBinder binder,
                                           @Nullable NativeRenderAdEventListener listener) {
        // Wraps the single clickable view into a list and supplies an empty creative list.
        List<View> clickableViews = new ArrayList<>();
        if (clickableView != null) {
            clickableViews.add(clickableView);
        }
        List<View> creativeViews = new ArrayList<>();
        registerViewForInteraction(activity, container, clickableViews, creativeViews, binder, listener);
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickableViews, List<View> creativeViews,
                                           FenvezoAdViewBinder binder, @Nullable NativeRenderAdEventListener listener) {
        // The given view lists are passed on with a null activity.
        registerViewForInteraction(null, container, clickableViews, creativeViews, binder, listener);
    }

    @Override
    public void registerViewForInteraction(@Nullable Activity activity, ViewGroup container, List<View> clickableViews, List<View> creativeViews,
                                           FenvezoAdViewBinder binder, @Nullable NativeRenderAdEventListener listener) {
        // In express mode the call is ignored and the listener is not stored, so render events
        // never reach it.
        if (this.renderAd != null) {
            this.renderListener = listener;
            renderAd.registerNativeClickableView(activity, container, clickableViews, creativeViews, binder);
        }
    }

    @Override
    public void render() {
        // Express mode only; in render mode nothing is triggered.
        if (this.expressAd != null) {
            this.expressAd.render();
        }
    }

    @Nullable
    @Override
    public Map<String, Object> getExtraInfo() {
        // Render mode adds the slot's timeout value under "ad_source" to the superclass map when
        // that map is non-null; express mode returns the map unchanged.
        Map<String, Object> extraInfo = super.getExtraInfo();
        if (renderAd != null) {
            if (extraInfo != null) {
                extraInfo.put("ad_source", slotConfig.expireTime);
            }
        }
        return extraInfo;
    }

    @Override
    public void setDownloadTransferListener(DownloadTransferListener listener) {
        // Consulted only by the render-mode close request callback.
        this.downloadTransferListener = listener;
    }

}
