/*
 * Shows and hides two views, a loading indicator and an optional overlay, each added beside the
 * anchor view inside the anchor's parent, which is cast to ViewGroup. Views are set GONE when
 * attached. The show methods bring them to the front and make them visible, first creating a
 * LoadingIndicatorView or OverlayView if none is set. Overlay show and hide act only after
 * enableOverlay. If the anchor has no parent when a view is set, the view is stored but never
 * added.
 */
package com.fenvezo.ads.union;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

public class AdOverlayController {

    public Context context;

    public View anchorView;

    public View loadingView;

    public View overlayView;

    /**
     * Starts false and is set only by enableOverlay, which never clears it.
     */
    public boolean overlayEnabled = false;

    public AdOverlayController(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
    }

    public void enableOverlay() {
        this.overlayEnabled = true;
    }

    /**
     * Hides the view before attaching it, so it stays invisible until shown; null is ignored. A
     * later call adds another child without removing the earlier view.
     */
    public void setLoadingView(View view) {
        if(view != null) {
            this.loadingView = view;
            this.loadingView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(14, 1);
            ViewParent parent = this.anchorView.getParent();
            if(parent != null) {
                ((ViewGroup)parent).addView(this.loadingView, params);
            }
        }

    }

    /**
     * Works like setOverlayView, but the caller supplies the layout params.
     */
    public void addOverlayWithParams(View view, RelativeLayout.LayoutParams params) {
        if(view != null) {
            this.overlayView = view;
            this.overlayView.setVisibility(View.GONE);
            ViewParent parent = this.anchorView.getParent();
            if(parent != null) {
                ((ViewGroup)parent).addView(this.overlayView, params);
            }
        }

    }

    public void hideLoadingView() {
        if(this.loadingView != null && this.loadingView.getVisibility() != View.GONE) {
            this.loadingView.setVisibility(View.GONE);
        }

    }

    public void setOverlayView(View view) {
        if(view != null) {
            this.overlayView = view;
            this.overlayView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(14, 1);
            ViewParent parent = this.anchorView.getParent();
            if(parent != null) {
                ((ViewGroup)parent).addView(this.overlayView, params);
            }
        }

    }

    public void hideOverlayView() {
        // Unlike hideLoadingView, this also requires overlayEnabled.
        if(this.overlayEnabled && this.overlayView != null && this.overlayView.getVisibility() != View.GONE) {
            this.overlayView.setVisibility(View.GONE);
        }

    }

    public void showLoadingView() {
        if(this.loadingView == null) {
            this.setLoadingView(new LoadingIndicatorView(this.context));
        }

        // Raised above its siblings on every call, even when it is already visible.
        this.loadingView.bringToFront();
        if(this.loadingView.getVisibility() != View.VISIBLE) {
            this.loadingView.setVisibility(View.VISIBLE);
        }

    }

    public void showOverlayView() {
        // While the overlay is disabled, nothing is created or shown.
        if(this.overlayEnabled) {
            if(this.overlayView == null) {
                this.setOverlayView(new OverlayView(this.context));
            }

            this.overlayView.bringToFront();
            if(this.overlayView.getVisibility() != View.VISIBLE) {
                this.overlayView.setVisibility(View.VISIBLE);
            }
        }

    }
}
