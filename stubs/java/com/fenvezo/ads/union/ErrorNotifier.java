package com.fenvezo.ads.union;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.sdk.android.feedback.util.ErrorCode;

/**
 * Stand-in for the Alibaba feedback SDK's error notice: a toast with the message, or the code
 * when there is none.
 */
public final class ErrorNotifier {
    public static final ErrorNotifier instance = new ErrorNotifier();

    public void showError(Context context, String msg, ErrorCode code) {
        if (context != null) {
            Toast.makeText(context, TextUtils.isEmpty(msg) ? "error " + code.getCode() : msg, Toast.LENGTH_SHORT).show();
        }
    }
}
