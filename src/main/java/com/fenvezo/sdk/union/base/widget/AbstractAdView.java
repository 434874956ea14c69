/*
 * Base container view for an ad. It forwards touch, attach, detach, window focus and window
 * visibility events to an optional ViewStatusListener. A VisibilityTracker created in the
 * constructor watches this view, and the first callback that lists it as visible calls
 * ad.onAdShow, then destroys the tracker. Subclasses implement the DownloadCallback methods to
 * show download progress. destroy stops visibility tracking and marks the view destroyed.
 */
package com.fenvezo.sdk.union.base.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenvezo.sdk.union.AdEventListener;
import com.fenvezo.sdk.union.DownloadCallback;
import com.fenvezo.sdk.union.ViewStatusListener;
import com.fenvezo.sdk.union.util.Log;
import com.fenvezo.sdk.union.util.VisibilityTracker;

import java.util.List;

public abstract class AbstractAdView<T extends AdEventListener> extends RelativeLayout implements DownloadCallback {

     /**
      * Records the last attach event, so that a listener set later can be told the current state.
      */
     public enum ViewState {
        INIT, ATTACHED, DETACHED;
    }

    private ViewStatusListener viewStatusListener;
    protected T ad;

    private VisibilityTracker visibilityTracker;
    private boolean destroyed = false;

    public AbstractAdView(Context context, T ad) {
        super(context);
        this.ad = ad;
        state = ViewState.INIT;
        //通过VisibilityTracker检测banner是否可见，可见则广告可见
        initVisibilityTracker(context);
    }

    /**
     * Dropping the tracker means no show is reported after this call. destroy does not clear the
     * status listener.
     */
    public void destroy() {
        destroyed = true;
        if (visibilityTracker != null) {
            visibilityTracker.destroy();
            visibilityTracker = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (viewStatusListener != null) {
            viewStatusListener.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    public boolean isDestroyed()    {
        return destroyed;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d("BaseAdContainer onAttachedToWindow");
        state = ViewState.ATTACHED;
        if (viewStatusListener != null) {
            viewStatusListener.onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d("BaseAdContainer onDetachedFromWindow");
        state = ViewState.DETACHED;
        if (viewStatusListener != null) {
            viewStatusListener.onDetachedFromWindow();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Log.d("BaseAdContainer: hasWindowFocus: " + hasWindowFocus);
        if (viewStatusListener != null) {
            //windows 获取焦点，不一定是view显示
            viewStatusListener.onWindowFocusChanged(hasWindowFocus);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Log.d("BaseAdContainer: visibility: " + visibility);
        if (viewStatusListener != null) {
            //VISIBLE为可见，其他值为不可见
            viewStatusListener.onWindowVisibilityChanged(visibility);
        }
    }


    /**
     * Replays the current state to the new listener: an attached view triggers onAttachedToWindow
     * at once, and a detached view triggers onDetachedFromWindow. In INIT neither callback fires,
     * and passing null just clears the listener.
     */
    public void setViewStatusChangeListener(ViewStatusListener viewStatusChangeListener) {
        this.viewStatusListener = viewStatusChangeListener;
        if (viewStatusListener != null) {
            if (state == ViewState.ATTACHED) {
                viewStatusListener.onAttachedToWindow();
            } else if (state == ViewState.DETACHED) {
                viewStatusListener.onDetachedFromWindow();
            }
        }
    }

    /**
     * Starts as INIT in the constructor and is updated by both window attach callbacks.
     */
    private ViewState state;


    @Override
    public abstract void onIdle();

    @Override
    public abstract void onDownloading(int progress);

    @Override
    public abstract void onDownloadFailed(int progress);

    @Override
    public abstract void onDownloadPaused(int progress);

    @Override
    public abstract void onDownloadFinished();

    @Override
    public abstract void onInstalled();

    @Override
    public abstract void onWaiting(int progress);

    private void initVisibilityTracker(Context context) {
        // Makes repeat calls do nothing while a tracker exists.
        if (visibilityTracker != null) return;

        visibilityTracker = new VisibilityTracker(context);
        visibilityTracker.addView(this, 0, null);
        visibilityTracker.setVisibilityTrackerListener(new VisibilityTracker.VisibilityTrackerListener() {
            @Override
            public void onVisibilityChanged(List<View> visibleViews, List<View> invisibleViews) {

                if (visibleViews != null) {
                    for (int ii = 0; ii < visibleViews.size(); ii++) {
                        View v = visibleViews.get(ii);
                        // Only this view counts. After the show, the tracker is destroyed and set
                        // to null, so later visibility changes do not fire onAdShow again. The
                        // null check covers a tracker that destroy has already cleared.
                        if (v == AbstractAdView.this) {
                            notifyAdShow();
                            if (visibilityTracker != null) {
                                visibilityTracker.destroy();
                                visibilityTracker = null;
                            }
                        }
                    }
                }

            }
        });

    }

    /**
     * Calls ad.onAdShow when ad is not null. The tracker callback uses this path.
     */
    public void notifyAdShow() {
        if(ad != null) {
            ad.onAdShow();
        }
    }
}
