package com.fenvezo.ads.union;

import android.app.Activity;
import android.view.ViewParent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the Alibaba feedback SDK's web client: shows the container's error view when the
 * page fails and tells the back-button updater when a page has loaded.
 */
public class FeedbackWebViewClient extends WebViewClient {
    private final Activity activity;
    private BackButtonUpdater backButtonUpdater;

    public FeedbackWebViewClient(Activity activity) {
        this.activity = activity;
    }

    public void setBackButtonUpdater(BackButtonUpdater backButtonUpdater) {
        this.backButtonUpdater = backButtonUpdater;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (backButtonUpdater != null && !activity.isFinishing()) {
            backButtonUpdater.updateBackButton();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            ViewParent parent = view.getParent();
            if (parent instanceof FeedbackWebContainer) {
                ((FeedbackWebContainer) parent).showErrorView();
            }
        }
    }
}
