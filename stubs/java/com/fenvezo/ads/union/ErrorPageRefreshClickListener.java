package com.fenvezo.ads.union;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.sdk.android.feedback.impl.FeedbackActivity;

/**
 * Stand-in for the Alibaba feedback SDK's refresh button on the error page: opens the feedback
 * page again in place of the error page.
 */
public class ErrorPageRefreshClickListener implements View.OnClickListener {
    private final Activity activity;

    public ErrorPageRefreshClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
        activity.finish();
    }
}
