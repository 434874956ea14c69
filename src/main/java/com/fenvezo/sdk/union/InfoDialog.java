/*
 * Dialog with no title bar whose only content is a WebView that fills it and loads the given URL
 * at construction.
 */
package com.fenvezo.sdk.union;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

/**
 * 以网页展示权限说明或隐私政策的对话框
 */
public class InfoDialog extends Dialog {

    public InfoDialog(Context context, String url) {
        super(context);
        // Must come before setContentView, since window features have to be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView webView = new WebView(context);
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);
    }
}
