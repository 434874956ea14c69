/*
 * Adapts the base ad controller to the banner ad interface. createAdView builds a BannerAdView for
 * the loaded BannerAdData and passes this controller as the view's callback. The view's render,
 * show, close and click events then come back here. Show and click are reported through the base
 * controller, and each event is forwarded to the optional BannerInteractionListener. destroy()
 * hands all teardown to release().
 */
package com.fenvezo.sdk.union;

import android.view.View;

import androidx.annotation.Nullable;

import com.fenvezo.sdk.union.banner.api.IBannerAd;
import com.fenvezo.sdk.union.banner.listener.BannerInteractionListener;
import com.fenvezo.sdk.union.base.widget.AbstractAdView;
import com.fenvezo.sdk.union.downloader.listener.FenvezoUnionDownloadListener;
import com.fenvezo.sdk.union.util.FenvezoError;
import com.fenvezo.sdk.union.util.ClickPath;

abstract class AbstractBannerAd extends BaseAdController<BannerAdData> implements BannerAdCallback, IBannerAd {

    /**
     * Null until setInteractionListener is called; every callback checks it, so with no listener
     * the events are simply dropped.
     */
    protected BannerInteractionListener interactionListener;

    public AbstractBannerAd() {
    }

    @Override
    public void render() {
        super.render();
    }

    @Override
    public void setDownloadListener(FenvezoUnionDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void setInteractionListener(BannerInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void destroy() {
        release();
    }

    @Nullable
    @Override
    public View getExpressAdView() {
        return adView;
    }

    @Override
    public AbstractAdView createAdView(BannerAdData data) {
        // Passing this controller as the callback is what routes the view's events into the on*
        // methods below.
        return new BannerAdView(context, data, this);
    }

    @Override
    public void onRenderFail(FenvezoError error) {
        if (interactionListener != null) {
            interactionListener.onRenderFail(error);
        }
    }

    @Override
    public void onRenderSuccess() {
        if (interactionListener != null) {
            // Hands the app the rendered view plus its current laid-out width and height in
            // pixels.
            interactionListener.onRenderSuccess(adView, adView.getWidth(), adView.getHeight());
        }
    }

    @Override
    public void onAdShow() {
        if (adView != null) {
            // Show is reported with the view's current size only when a view exists, but the
            // listener is told in either case.
            reportShow(adView.getWidth(), adView.getHeight());
        }

        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    @Override
    public void onAdClose() {
        // A recycled ad ignores close, so neither handleClose nor the listener runs after
        // teardown.
        if (isRecycled()) {
            return;
        }

        handleClose();
        if (interactionListener != null) {
            interactionListener.onAdClose();
        }
    }

    @Override
    public void onAdClicked(ClickPath path) {
        // Reporting happens before handleClick, and the listener is notified last; no recycled
        // check is made on this path.
        reportClick(path);
        handleClick(context, path);

        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

}
