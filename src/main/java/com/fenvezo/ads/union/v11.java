/*
 * A single eagerly made instance; a(Context) must run before b(), because b() builds its Intent
 * from the context that a stores.
 */
package com.fenvezo.ads.union;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.feedback.impl.FeedbackActivity;

/**
 * 意见反馈入口：a(Context) 初始化反馈 SDK，b() 打开反馈页面。
 */
public final class v11 {
    public static final v11 a = new v11();

    private Context context;

    private v11() {
    }

    public void a(Context context) {
        // Storing the application context avoids holding on to an Activity.
        this.context = context.getApplicationContext();
        FeedbackContext.appContext = this.context;
    }

    public void b() {
        Intent intent = new Intent(context, FeedbackActivity.class);
        // NEW_TASK is required because the activity is started from an application context rather
        // than an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
