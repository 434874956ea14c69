/*
 * Exposes close() to page JavaScript; calling it sends message 0 to the given Handler so its owner
 * can close the page on its own thread.
 */
package com.fenvezo.sdk.union;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * 落地页JS接口（window.FENVEZO）：页面调用 close() 关闭落地页
 */
public class JsBridge {

    private final WebView webView;
    private final Handler handler;

    public JsBridge(WebView webView, Handler handler) {
        this.webView = webView;
        this.handler = handler;
    }

    @JavascriptInterface
    public void close() {
        // JavaScript interface calls arrive on a WebView background thread, so the work goes
        // through the Handler; with no handler, close does nothing.
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }
}
