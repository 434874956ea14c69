/*
 * Hosts a JavaScript page in a WebView with DOM storage and database on, file and content access
 * off, and no scroll bars. Every constructor runs initSettings, which installs an
 * ErrorReportingClient and prepares the paint, path and rectangle that onDraw uses to round the
 * corners, sized by onSizeChanged and setRadius. Load, HTTP and SSL errors are logged and passed
 * through dispatchError to reportError, which hands each one to the ErrorReporter singleton.
 * Navigations whose URL contains both "code=" and "phone=" are handed to an outside activity
 * instead of loading in the view.
 */
package com.netease.nis.captcha;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.nis.basesdk.Logger;

public class CaptchaWebView extends WebView {

    /**
     * Null until setCaptchaListener is called; the SSL handler only checks it for null before
     * touching the dialogs.
     */
    private CaptchaListener captchaListener;
    private Paint paint;
    private Path path;
    private RectF bounds;
    /**
     * Used as both the x and y corner radius in pixels; at the default 0, addRoundRect gives a
     * plain rectangle, so no corner is cleared.
     */
    private int radius;
    /**
     * Both stay 0 until onSizeChanged runs, and onDraw builds its clipping rectangle from them.
     */
    private int width;
    private int height;

    public CaptchaWebView(Context context) {
        super(asContext(context));
        this.initSettings();
    }

    /**
     * Returns the context unchanged; the three-argument constructor passes its context straight to
     * super instead.
     */
    private static Context asContext(Context context) {
        return context;
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void initSettings() {
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);
        // Fixes text zoom at 100 percent, so page text is not rescaled from its default size.
        settings.setTextZoom(100);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setGeolocationEnabled(false);
        settings.setAllowContentAccess(false);
        settings.setDatabaseEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        this.setWebChromeClient(new WebChromeClient());
        this.setWebViewClient(new CaptchaWebView.ErrorReportingClient());
        // resumeTimers acts on the JavaScript timers of every WebView in the process, not only
        // this one.
        this.resumeTimers();
        // A transparent background lets whatever is behind the view show through the cleared
        // corners.
        this.setBackgroundColor(0);
        this.initDrawing();
    }

    // Clears everything outside a rounded rectangle to give the view rounded corners.
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.path != null && this.bounds != null) {
            this.path.reset();
            // INVERSE_WINDING makes the path cover everything outside the rounded rectangle, which
            // is the area the CLEAR paint erases.
            this.path.setFillType(Path.FillType.INVERSE_WINDING);
            // The rectangle is shifted by scrollY because the canvas is drawn in scrolled
            // coordinates; for a 300 by 200 view at scrollY 0 with radius 16 it is (0, 0, 300,
            // 200), and only the pixels outside its 16-pixel corner arcs are erased.
            this.bounds.set(0.0F, (float) this.getScrollY(), (float) this.width, (float) (this.getScrollY() + this.height));
            this.path.addRoundRect(this.bounds, (float) this.radius, (float) this.radius, Path.Direction.CW);
        }

        if (this.paint != null) {
            canvas.drawPath(this.path, this.paint);
        }

    }

    // Keeps the content pinned at the origin.
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        this.scrollTo(0, 0);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Kept for onDraw, which rebuilds the clipping rectangle on every frame.
        this.width = w;
        this.height = h;
    }

    public void setCaptchaListener(CaptchaListener listener) {
        this.captchaListener = listener;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * Lets the inner client send errors to the private reportError.
     */
    public static void dispatchError(CaptchaWebView view, String url, String message, int code) {
        view.reportError(url, message, code);
    }

    public CaptchaWebView(Context context, AttributeSet attrs) {
        super(asContext(context), attrs);
        this.initSettings();
    }

    public static CaptchaListener getCaptchaListener(CaptchaWebView view) {
        return view.captchaListener;
    }

    private void initDrawing() {
        this.paint = new Paint();
        // The color has no effect, because CLEAR mode sets the covered pixels to transparent
        // whatever the paint color.
        this.paint.setColor(0);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.path = new Path();
        this.bounds = new RectF();
    }

    public CaptchaWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initSettings();
    }

    private void reportError(String url, String message, int code) {
        // Each error is recorded and then report is called straight away, so every callback below
        // causes one report call.
        ErrorReporter.getInstance().record(url, message, code);
        ErrorReporter.getInstance().report();
    }

    public class ErrorReportingClient extends WebViewClient {
        public ErrorReportingClient() {
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Logger.e(String.format("WebView onReceivedError error, code is: %s,description is: %s", error.getErrorCode(), error.getDescription()));
            // The error code from the WebView becomes the code, and its description, with a
            // prefix, becomes the message.
            CaptchaWebView.dispatchError(CaptchaWebView.this, request.getUrl().toString(), "onReceivedError：" + error.getDescription(), error.getErrorCode());
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
            Logger.e(String.format("WebView onReceivedHttpError, status code is: %s,error reason is: %s", response.getStatusCode(), response.getReasonPhrase()));
            // The HTTP status, for example 404, is passed as the code.
            CaptchaWebView.dispatchError(CaptchaWebView.this, request.getUrl().toString(), "onReceivedHttpError：" + response.getReasonPhrase(), response.getStatusCode());
            super.onReceivedHttpError(view, request, response);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Logger.e(String.format("WebView onReceivedSslError, code is: %s,url is: %s", error.getPrimaryError(), error.getUrl()));
            // The loading dialog is dismissed only when a listener is set, the captcha dialog
            // exists but is not showing, and a loading dialog exists.
            if (CaptchaWebView.this.captchaListener != null && Captcha.getInstance().getCaptchaDialog() != null && !Captcha.getInstance().getCaptchaDialog().isShowing() && Captcha.getInstance().getLoadingDialog() != null) {
                Captcha.getInstance().getLoadingDialog().dismiss();
            }

            // The SSL primary error value is used both in the message and as the code.
            CaptchaWebView.dispatchError(CaptchaWebView.this, error.getUrl(), "onReceivedSslError：" + error.getPrimaryError(), error.getPrimaryError());
            // The default WebViewClient handling cancels the load, so the page is not shown after
            // an SSL error.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Every request is only logged; returning the super result leaves loading to the
            // WebView.
            Logger.d(String.format("WebView request, url is: %s", request.getUrl().toString()));
            return super.shouldInterceptRequest(view, request);
        }

        /**
         * @noinspection deprecation
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both substrings must be present; a URL such as "...?code=1&phone=2" opens in an
            // ACTION_VIEW activity, and returning true stops the WebView from loading it.
            if (url.contains("code=") && url.contains("phone=")) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                // Uses the context of the enclosing CaptchaWebView to start the activity.
                getContext().startActivity(intent);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // Same rule as the string overload, taking the URL from the request for WebViews that
            // call this newer overload.
            if (url.contains("code=") && url.contains("phone=")) {
                Intent intent = new Intent("android.intent.action.VIEW", request.getUrl());
                getContext().startActivity(intent);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

}
