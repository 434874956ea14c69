package com.fenvezo.ads.union;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.sdk.android.feedback.WebFeedbackFragment;

/**
 * Stand-in for the Alibaba feedback SDK's refresh button on the page's error view: loads the page
 * again.
 */
public class ErrorRefreshClickListener implements View.OnClickListener {
    private final Fragment fragment;

    public ErrorRefreshClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((WebFeedbackFragment) fragment).loadUrl();
    }
}
