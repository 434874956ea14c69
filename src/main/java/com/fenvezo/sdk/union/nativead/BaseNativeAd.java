/*
 * Lets a host lay out a native ad in its own views inside a NativeRendAdContainer, and turns that
 * container's events into ad reporting. registerViewForInteraction registers a download callback
 * under the ad's placement, starts the video view when a subclass supplied one and the material
 * type is 4, and installs a ViewStatusListener on the container. Attaching to the window starts a
 * VisibilityTracker, and its first callback reports the exposure once and tells the event
 * listener. A touch down followed by a touch up is packed into a ClickPath, reported with the
 * container size and handled as a click. release stops tracking, unregisters the callback and
 * destroys the video view.
 */
package com.fenvezo.sdk.union.nativead;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.fenvezo.sdk.union.AdClickHandler;
import com.fenvezo.sdk.union.AdRawData;
import com.fenvezo.sdk.union.DownloadCallback;
import com.fenvezo.sdk.union.ViewStatusListener;
import com.fenvezo.sdk.union.downloader.DownloadListenerHub;
import com.fenvezo.sdk.union.downloader.listener.FenvezoUnionDownloadListener;
import com.fenvezo.sdk.union.nativead.api.INativeRenderAd;
import com.fenvezo.sdk.union.nativead.listener.NativeRenderInteractionListener;
import com.fenvezo.sdk.union.util.ClickPath;
import com.fenvezo.sdk.union.util.VisibilityTracker;
import com.fenvezo.sdk.union.widget.NativeRendAdContainer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 原生自渲染广告基类：媒体自己布局，容器可见即曝光，容器内点击即广告点击
 */
public abstract class BaseNativeAd extends AdClickHandler<AdRawData> implements INativeRenderAd {

    /**
     * Supplied by subclasses; used only when present and the material type is 4.
     */
    protected NativeVideoView videoView;
    protected Map<String, Object> extraInfo = new HashMap<>();
    protected FenvezoUnionDownloadListener downloadListener;
    private NativeRenderInteractionListener eventListener;
    private VisibilityTracker visibilityTracker;
    /**
     * Set once, on the first visibility callback; it also stops new trackers from being created
     * after the exposure.
     */
    private boolean shown = false;

    /**
     * down and up hold view-relative x and y, and the Raw arrays hold screen coordinates. All four
     * are reused for every gesture and start at zero.
     */
    private final float[] down = new float[2];
    private final float[] up = new float[2];
    private final float[] downRaw = new float[2];
    private final float[] upRaw = new float[2];

    /**
     * Download states go only to downloadListener, since no ad view here receives them. The final
     * instance lets release remove the same object that was added.
     */
    private final DownloadCallback downloadCallback = new DownloadCallback() {
        @Override
        public void onIdle() {
            if (downloadListener != null) downloadListener.onIdle();
        }

        @Override
        public void onWaiting(int progress) {
            if (downloadListener != null) downloadListener.onWaiting(progress);
        }

        @Override
        public void onDownloading(int progress) {
            if (downloadListener != null) downloadListener.onProgressUpdate(progress);
        }

        @Override
        public void onDownloadPaused(int progress) {
            if (downloadListener != null) downloadListener.onDownloadPaused(progress);
        }

        @Override
        public void onDownloadFailed(int progress) {
            if (downloadListener != null) downloadListener.onDownloadFailed(progress);
        }

        @Override
        public void onDownloadFinished() {
            if (downloadListener != null) downloadListener.onDownloadFinished();
        }

        @Override
        public void onInstalled() {
            if (downloadListener != null) downloadListener.onInstalled();
        }
    };

    @Override
    public AdRawData getAd() {
        return getAdData();
    }

    @Override
    public void setNativeAdEventListener(NativeRenderInteractionListener listener) {
        this.eventListener = listener;
    }

    @Override
    public void registerViewForInteraction(final Activity activity, final NativeRendAdContainer container) {
        // getAdData() must be non-null, both here and in release.
        if (getAdData().getPlacement() != null) {
            DownloadListenerHub.getInstance().addListener(getAdData().getPlacement(), downloadCallback);
        }
        if (videoView != null && getMaterialType() == 4) {
            videoView.setNativeRenderAd(this);
            videoView.initializePlayer(activity, getAdData());
        }
        container.setViewStatusChangeListener(new ViewStatusListener() {
            @Override
            public void onAttachedToWindow() {
                // Runs on every attach; trackVisibility ignores repeats once a tracker exists or
                // the exposure is done.
                trackVisibility(container);
            }

            @Override
            public void onDetachedFromWindow() {
            }

            @Override
            public void onTouchEvent(MotionEvent event) {
                // Only DOWN and UP count; MOVE and CANCEL are ignored. An UP with no DOWN before
                // it uses the coordinates left from the previous gesture, or zeros the first time.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    down[0] = event.getX();
                    down[1] = event.getY();
                    downRaw[0] = event.getRawX();
                    downRaw[1] = event.getRawY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    up[0] = event.getX();
                    up[1] = event.getY();
                    upRaw[0] = event.getRawX();
                    upRaw[1] = event.getRawY();
                    // Example: down at (10, 20) and up at (12, 22) in a 300x200 container give
                    // ClickPath(down, up, downRaw, upRaw, 300, 200).
                    ClickPath path = new ClickPath(down, up, downRaw, upRaw, container.getWidth(), container.getHeight());
                    // Order per tap: size report, click report, click handling, then the host's
                    // onAdClick.
                    reportSize(container.getWidth(), container.getHeight());
                    reportClick(path);
                    handleClick(activity, path);
                    if (eventListener != null) {
                        eventListener.onAdClick();
                    }
                }
            }

            @Override
            public void onWindowFocusChanged(boolean hasWindowFocus) {
            }

            @Override
            public void onWindowVisibilityChanged(int visibility) {
            }
        });
    }

    private void trackVisibility(View container) {
        // Returning here keeps repeated attaches from stacking trackers, and stops tracking once
        // the exposure has been reported.
        if (shown || visibilityTracker != null) {
            return;
        }
        visibilityTracker = new VisibilityTracker(container.getContext());
        visibilityTracker.addView(container, 0, null);
        visibilityTracker.setVisibilityTrackerListener(new VisibilityTracker.VisibilityTrackerListener() {
            @Override
            public void onVisibilityChanged(List<View> visibleViews, List<View> invisibleViews) {
                if (shown) {
                    return;
                }
                // shown is set and the tracker destroyed before reporting, so a second visibility
                // callback cannot report again.
                shown = true;
                stopTracking();
                reportEvent();
                if (eventListener != null) {
                    eventListener.onAdShow();
                }
            }
        });
    }

    private void stopTracking() {
        // The null check lets release run after the exposure has already destroyed the tracker.
        if (visibilityTracker != null) {
            visibilityTracker.destroy();
            visibilityTracker = null;
        }
    }

    /**
     * 停止可见性检测、移除下载监听并释放视频
     */
    public void release() {
        stopTracking();
        DownloadListenerHub.getInstance().removeListener(getAdData().getPlacement(), downloadCallback);
        if (videoView != null) {
            // videoView stays assigned after destroy.
            videoView.destroy();
        }
    }
}
