package com.alibaba.sdk.android.feedback.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.sdk.android.feedback.FeedbackParams;
import com.alibaba.sdk.android.feedback.WebFeedbackFragment;

/**
 * Stand-in for the Alibaba feedback SDK's page activity: hosts WebFeedbackFragment on the feedback
 * page of the server named by the system property "alibaba.feedback.baseUrl" (the page server
 * stand-in, com.alibaba.sdk.android.feedback.stub.FeedbackPageServer). Without a server it shows
 * the SDK's error page.
 */
public class FeedbackActivity extends FragmentActivity {
    public static final String BASE_URL_PROPERTY = "alibaba.feedback.baseUrl";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String baseUrl = System.getProperty(BASE_URL_PROPERTY);
        if (TextUtils.isEmpty(baseUrl)) {
            startActivity(new Intent(this, ErrorPageActivity.class));
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setId(android.R.id.tabcontent);
        setContentView(root);
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putParcelable("PARAMS", new FeedbackParams());
            arguments.putString("URL", baseUrl + "/feedback");
            WebFeedbackFragment fragment = new WebFeedbackFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(root.getId(), fragment).commitNow();
        }
    }
}
