/*
 * Controls one interstitial ad: it builds an InterstitialVideoView for its AdInfo, wraps that view
 * in an AdDialog when shown on an Activity, and relays the view's callbacks outward. Render, show,
 * click and close events arrive through the AdStatusListener methods and go on to the
 * InterstitialEventListener. Video progress and playback events from VideoAdReportListener go to
 * the TaskCallback from getTaskCallback(). Clicks are acted on only after show(), since only
 * show() records the Activity that performClick uses.
 */
package com.fenvezo.sdk.union.interstitial;

import android.app.Activity;

import com.fenvezo.sdk.union.AdDialog;
import com.fenvezo.sdk.union.AdInfo;
import com.fenvezo.sdk.union.AdStatusListener;
import com.fenvezo.sdk.union.FenvezoInitProvider;
import com.fenvezo.sdk.union.BaseAdController;
import com.fenvezo.sdk.union.TaskCallback;
import com.fenvezo.sdk.union.api.IAdVideoController;
import com.fenvezo.sdk.union.base.listener.BaseVideoAdListener;
import com.fenvezo.sdk.union.base.listener.VideoAdReportListener;
import com.fenvezo.sdk.union.base.widget.AbstractAdView;
import com.fenvezo.sdk.union.interstitial.api.IInterstitialAd;
import com.fenvezo.sdk.union.interstitial.listener.InterstitialEventListener;
import com.fenvezo.sdk.union.util.FenvezoError;
import com.fenvezo.sdk.union.util.ClickPath;

/**
 * 插播
 */
public class InterstitialAdImpl extends BaseAdController<AdInfo>
        implements IInterstitialAd, AdStatusListener, VideoAdReportListener {

    public InterstitialAdImpl(AdInfo adInfo) {
        setAdInfo(adInfo);
    }

    /**
     * Set only by show(); onAdClick uses it for the click action, so clicks before show() are
     * reported but not acted on.
     */
    private Activity activity;
    /**
     * Becomes true in onRenderSuccess and is never reset, not by onAdClose and not by destroy().
     */
    private boolean valid = false;
    /**
     * Created on the first show() that finds an adView and then reused, so later show() calls
     * reshow the same dialog.
     */
    private AdDialog dialog;
    private InterstitialEventListener interactionListener;

    // 视频广告监听器
    private BaseVideoAdListener videoAdListener;

    @Override
    public void destroy() {
        // The dialog is dismissed only if it is showing, and the reference is kept, so a later
        // show() would reuse it.
        release();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public IAdVideoController getVideoController() {
        // Only an InterstitialVideoView has a controller, and that view returns null for image
        // ads, so callers must handle null either way.
        if (adView instanceof InterstitialVideoView) {
            return ((InterstitialVideoView) adView).getVideoController();
        }
        return null;
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    @Override
    public void onAdClose() {
        // Marks the ad closed before dismissing, and notifies the listener last, after the dialog
        // is gone.
        markClosed();
        if (dialog != null) {
            dialog.dismiss();
        }

        if (interactionListener != null) {
            interactionListener.onAdClose();
        }
    }

    @Override
    public void onAdShow() {
        if (adView != null) {
            // Records the view's size at show time; it is 0x0 if the view has not been laid out
            // yet.
            super.setSize(adView.getWidth(), adView.getHeight());
        }
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    @Override
    public void onProgressUpdate50() {
        // This and the playback callbacks below forward to the TaskCallback and are dropped when
        // getTaskCallback() returns null.
        TaskCallback callback = getTaskCallback();
        if (callback != null) {
            callback.onProgress50();
        }
    }

    @Override
    public void onProgressUpdate70() {
        TaskCallback callback = getTaskCallback();
        if (callback != null) {
            callback.onProgress70();
        }
    }

    @Override
    public void onRenderFail(FenvezoError error) {
        if (interactionListener != null) {
            interactionListener.onRenderFail(error);
        }
    }

    @Override
    public void onRenderSuccess() {
        valid = true;
        if (interactionListener != null) {
            interactionListener.onRenderSuccess();
        }
    }

    @Override
    public void onVideoAdComplete() {
        TaskCallback callback = getTaskCallback();
        if (callback != null) {
            callback.onVideoComplete();
        }
    }

    @Override
    public void onVideoAdStartPlay() {
        TaskCallback callback = getTaskCallback();
        if (callback != null) {
            callback.onVideoStart();
        }
    }

    @Override
    public void onVideoError(int errorCode, String msg) {
        TaskCallback callback = getTaskCallback();
        if (callback != null) {
            callback.onVideoError(errorCode, msg);
        }
    }

    @Override
    public void onVideoLoad() {
        TaskCallback callback = getTaskCallback();
        if (callback != null) {
            callback.onVideoLoad();
        }

    }

    @Override
    public void setInteractionListener(InterstitialEventListener listener) {
        interactionListener = listener;
    }

    @Override
    public void setVideoAdListener(BaseVideoAdListener listener) {
        videoAdListener = listener;
        // Applies the listener to a view that already exists; for a view built later, createAdView
        // applies the stored field, so either call order works. This controller becomes the report
        // listener only together with a video listener.
        if (adView instanceof InterstitialVideoView) {
            ((InterstitialVideoView) adView).setVideoAdListener(listener);
            ((InterstitialVideoView) adView).setVideoAdReportListener(this);
        }
    }

    @Override
    public void show(Activity act) {
        // Repeat calls while shown and finishing activities are ignored, since showing a dialog on
        // a finishing Activity can throw a window token error.
        if (this.isShown()) {
            return;
        }
        if( act == null || act.isFinishing()){
            return;
        }

        this.activity = act;
        // If adView is still null, nothing is shown and dialog stays null, so a later show() tries
        // again.
        if (dialog == null && adView != null) {
            dialog = new AdDialog(act, this.adView);
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onAdClick(ClickPath clickPath) {
        // The click is reported even when the Activity is gone or finishing; only the click action
        // is skipped then.
        reportClick(clickPath);

        if (activity != null && !activity.isFinishing()) {
            performClick(activity, clickPath);
        }

        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    @Override
    public AbstractAdView createAdView(AdInfo adInfo) {
        if (adInfo != null) {
            // The view gets the application context rather than an Activity, and this controller
            // as both its IInterstitialAd and its status listener.
            InterstitialVideoView videoView = new InterstitialVideoView(FenvezoInitProvider.getAppContext(), this, getAdInfo(), this);
            // If setVideoAdListener ran before this view existed, the stored listener and this
            // report listener are attached now.
            if (videoAdListener != null) {
                videoView.setVideoAdListener(videoAdListener);
                videoView.setVideoAdReportListener(this);
            }
            return videoView;
        }
        return null;
    }
}
