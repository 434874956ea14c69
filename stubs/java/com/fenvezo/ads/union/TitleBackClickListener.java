package com.fenvezo.ads.union;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.sdk.android.feedback.WebFeedbackFragment;

/**
 * Stand-in for the Alibaba feedback SDK's title back button: goes back in the page history, or
 * closes the page when there is none.
 */
public class TitleBackClickListener implements View.OnClickListener {
    private final Fragment fragment;

    public TitleBackClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FeedbackWebView webView = ((WebFeedbackFragment) fragment).webView;
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
