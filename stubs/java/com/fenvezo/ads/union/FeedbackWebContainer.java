package com.fenvezo.ads.union;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.sdk.android.feedback.FeedbackParams;

/**
 * Stand-in for the Alibaba feedback SDK's web container: holds the feedback web view and the error
 * view, which covers the page when it fails to load and is hidden again on the next load.
 */
public class FeedbackWebContainer extends RelativeLayout {
    private final FeedbackWebView webView;
    private View errorView;
    FeedbackParams params;

    public FeedbackWebContainer(Context context) {
        super(context);
        webView = new FeedbackWebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setParams(FeedbackParams params) {
        this.params = params;
    }

    public FeedbackWebView getWebview() {
        return webView;
    }

    public void setErrorView(View view) {
        errorView = view;
        view.setVisibility(View.GONE);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void showErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    public void loadUrl(String url, byte[] data) {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(url)) {
            showErrorView();
        } else if (data != null) {
            webView.postUrl(url, data);
        } else {
            webView.loadUrl(url);
        }
    }

    public void destroy() {
        removeAllViews();
        webView.destroy();
    }
}
