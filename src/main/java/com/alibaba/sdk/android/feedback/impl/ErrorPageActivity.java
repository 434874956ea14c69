/*
 * Shows a standalone error screen. It reads an optional "errorMsg" extra from the launching intent
 * and displays it, falling back to the please-wait string resource when the extra is null or
 * empty. It also attaches a refresh listener to the retry button.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.fenvezo.ads.union.ErrorPageRefreshClickListener;
import com.alibaba.sdk.android.feedback.R;

public class ErrorPageActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        String errMsg = i.getStringExtra("errorMsg");
        setContentView(R.layout.ali_feedback_error);
        TextView textView = findViewById(R.id.errorMsg);
        textView.setText(TextUtils.isEmpty(errMsg) ? getString(R.string.ali_feedback_error_please_wait) : errMsg);
        Button retryButton = findViewById(R.id.error_view_refresh_btn);
        retryButton.setOnClickListener(new ErrorPageRefreshClickListener(this));
    }

}
