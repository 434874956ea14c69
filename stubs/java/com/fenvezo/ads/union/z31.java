/*
 * Stand-in for the Tencent X5 WebViewClient (obfuscated name z31): the system web view's client
 * calls reach these methods through x31.
 */
package com.fenvezo.ads.union;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class z31 {

    public void onPageStarted(x31 view, String url, Bitmap favicon) {
    }

    public void onPageFinished(x31 view, String url) {
    }

    /** Null lets the web view load the resource itself. */
    public WebResourceResponse shouldInterceptRequest(x31 view, WebResourceRequest request) {
        return null;
    }

    public boolean shouldOverrideUrlLoading(x31 view, String url) {
        return false;
    }

    public void onReceivedError(x31 view, int errorCode, String description, String failingUrl) {
    }
}
