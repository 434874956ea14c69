/*
 * Handles downloads started inside a WebView by passing the URL to whatever app answers
 * ACTION_VIEW, then sending a message so the Handler's owner can close the page.
 */
package com.fenvezo.sdk.union;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.webkit.DownloadListener;

import org.json.JSONObject;

/**
 * 落地页中的下载链接交给系统打开，然后关闭落地页
 */
public class DownloadHandler implements DownloadListener {

    private final Context context;
    private final JSONObject extra;
    private final Handler handler;

    public DownloadHandler(Context context, JSONObject extra, Handler handler) {
        this.context = context;
        this.extra = extra;
        this.handler = handler;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Any failure, such as no app able to open the URL, is swallowed so the close message
        // below is still sent.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Lets startActivity work when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable ignored) {
        }
        if (handler != null) {
            // Message 0 is sent whether or not the intent started.
            handler.sendEmptyMessage(0);
        }
    }
}
