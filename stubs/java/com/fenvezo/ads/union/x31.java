/*
 * Stand-in for the Tencent X5 WebView (obfuscated name x31): a frame around a system
 * android.webkit.WebView, to which every call is handed on; the X5 kernel is never present.
 */
package com.fenvezo.ads.union;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.WebSettings;

public class x31 extends FrameLayout {

    private final WebView webView;

    public x31(Context context) {
        super(context);
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebSettings getSettings() {
        return new WebSettings(webView.getSettings());
    }

    /**
     * Fixed to false in this stub, which holds only a system WebView. The Tencent X5 WebView's
     * getIsX5Core instead reports whether its own kernel is loaded.
     */
    public boolean getIsX5Core() {
        return false;
    }

    /** Destroys the web view. */
    public void q() {
        removeView(webView);
        webView.destroy();
    }

    /** Whether there is a page to go back to. */
    public boolean o() {
        return webView.canGoBack();
    }

    public void x() {
        webView.goBack();
    }

    public void C(String url) {
        webView.loadUrl(url);
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void i(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public void s(String script, ValueCallback<String> callback) {
        webView.evaluateJavascript(script, callback);
    }

    /**
     * Only these five callbacks reach the client; every other WebViewClient event keeps the system
     * default behaviour.
     */
    public void setWebViewClient(final z31 client) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                client.onPageStarted(x31.this, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                client.onPageFinished(x31.this, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                com.tencent.smtt.export.external.interfaces.WebResourceResponse response =
                        client.shouldInterceptRequest(x31.this, new com.tencent.smtt.export.external.interfaces.WebResourceRequest(request));
                return response == null ? null : response.toSystem();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return client.shouldOverrideUrlLoading(x31.this, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(x31.this, errorCode, description, failingUrl);
            }
        });
    }

    public void setWebChromeClient(final p31 client) {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                client.onProgressChanged(x31.this, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                return client.onShowFileChooser(x31.this, new g21(callback), new p31.a(params));
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return client.onJsPrompt(x31.this, url, message, defaultValue, new nu(result));
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return client.onJsConfirm(x31.this, url, message, new ou(result));
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return client.onJsAlert(x31.this, url, message, new ou(result));
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                return client.onJsBeforeUnload(x31.this, url, message, new ou(result));
            }
        });
    }
}
