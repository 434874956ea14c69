/*
 * Splash ad controller: it creates a SplashAdView that reports back through this object as its
 * SplashAdListener, and each callback records the event through the inherited report or handle
 * methods before telling the app's SplashInteractionListener. The app sets that listener, then
 * calls showSplashView with its container; the listener is optional and checked for null each
 * time.
 */
package com.fenvezo.sdk.union;

import android.content.Context;
import android.view.ViewGroup;

import com.fenvezo.sdk.union.base.widget.AbstractAdView;
import com.fenvezo.sdk.union.splash.api.ISplashAd;
import com.fenvezo.sdk.union.splash.listener.SplashInteractionListener;
import com.fenvezo.sdk.union.util.ClickPath;
import com.fenvezo.sdk.union.util.FenvezoError;
import com.fenvezo.sdk.union.util.UIUtils;

/**
 * 开屏广告：在调用方的Context上创建SplashAdView，放入媒体给的容器展示
 */
class SplashAdImpl extends BaseAdController<AdItem> implements ISplashAd, SplashAdListener {

    private SplashInteractionListener interactionListener;

    SplashAdImpl(Context activityContext, AdItem adItem) {
        // Keeps the caller's context, used both to build the view and to handle clicks.
        this.context = activityContext;
        setAdInfo(adItem);
    }

    @Override
    public AbstractAdView createAdView(AdItem data) {
        // Passing this makes the view's render, show, close and click events arrive at the methods
        // below.
        return new SplashAdView(context, data.getImageUrl(), this);
    }

    @Override
    public void setInteractionListener(SplashInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public void showSplashView(ViewGroup container) {
        if (adView == null || container == null) {
            return;
        }
        // Detaches the view from any earlier parent first, since a view can have only one parent
        // and addView would throw otherwise; clearing the container then leaves the ad as its only
        // child.
        UIUtils.removeFromParent(adView);
        container.removeAllViews();
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void destroy() {
        release();
    }

    @Override
    public void onRenderSuccess() {
        if (interactionListener != null) {
            interactionListener.onRenderSuccess();
        }
    }

    @Override
    public void onRenderFail(FenvezoError error) {
        if (interactionListener != null) {
            interactionListener.onRenderFail(error);
        }
    }

    @Override
    public void onAdShow() {
        if (adView != null) {
            // Reports the size the view has at that moment, which is 0 by 0 if it has not been
            // laid out yet.
            reportShow(adView.getWidth(), adView.getHeight());
        }
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    @Override
    public void onAdClose() {
        // Once isClosed reports true, later close events are dropped and the listener is not
        // called again.
        if (isClosed()) {
            return;
        }
        handleClose();
        if (interactionListener != null) {
            interactionListener.onAdClose();
        }
    }

    @Override
    public void onAdClick(ClickPath clickPath) {
        // The click is reported before it is handled, and the app is told last.
        reportClick(clickPath);
        handleClick(context, clickPath);
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }
}
