/*
 * A WebView that applies JavaScript, DOM storage, zoom and no-cache settings in every constructor,
 * then installs a client that decides for each navigation whether a URL stays in the view or goes
 * to another app. Mail, map, phone, SMS and the two payment schemes become ACTION_VIEW intents
 * started from the stored context. URLs under tenpayPattern reload in place with an optional
 * Referer header taken from wechatReferer. Other non-http schemes are parsed as intent URIs.
 * setWechatReferer must run before such a navigation for the header to be sent. On detach the view
 * hides itself and destroys itself after a delay.
 */
package com.fenvezo.sdk.union.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class ApiWebView extends WebView {

    /**
     * Set true by onPageFinished and never reset by this class, so after the first finished page
     * it stays true through later navigations.
     */
    public boolean isLoadingComplete = false;

    /**
     * Referer sent with tenpayPattern loads; while it is empty no header is added.
     */
    private String wechatReferer = "";

    /**
     * Context given at construction, read through getHostContext to start activities and show
     * toasts.
     */
    private Context context;

    /**
     * Every constructor calls the matching WebView constructor and then initWebView, so the
     * settings and client are the same whichever constructor inflation or code uses.
     */
    public ApiWebView(Context context) {
        super(context);
        initWebView(context);
    }

    public ApiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public ApiWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ApiWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initWebView(context);
    }

    public ApiWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        initWebView(context);
    }

    @Override
    public void onDetachedFromWindow() {
        // Hides the view at once and calls destroy on the main looper after a delay, so the view
        // cannot be reattached or reused after it is detached.
        super.onDetachedFromWindow();
        getSettings().setBuiltInZoomControls(true);
        setVisibility(View.GONE);
        // The delay is the platform's zoom-controls timeout value.
        long delayMills = ViewConfiguration.getZoomControlsTimeout();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                destroy();

            }
        }, delayMills);
    }

    /**
     * Null or empty input is ignored, so an earlier referer is kept and cannot be cleared through
     * this method.
     */
    public void setWechatReferer(String referer)
    {
        if(!TextUtils.isEmpty(referer))
        {
            wechatReferer = referer;
        }
    }

    private void initWebView(Context context) {
        this.context = context;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setNeedInitialFocus(false);
        settings.setSavePassword(false);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        //禁止加载缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The client makes every navigation decision; its page-start and history-update callbacks
        // do nothing.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isLoadingComplete = true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url,
                                               boolean isReload) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, so a page with a certificate problem is not
                // displayed.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Captured before the scheme checks and used only in the final http/https branch.
                HitTestResult hitResult = view.getHitTestResult();
                String pattern_mailto = "mailto:";
                String pattern_geo = "geo:";
                String pattern_tel = "tel:";
                String pattern_sms = "sms:";
                String weixinPattern = "weixin://wap/pay?";
                String alipayPattern = "alipays://";
                String tenpayPattern = "https://wx.tenpay.com";
                // These URLs leave the view through an ACTION_VIEW intent. Any launch failure is
                // swallowed, for example when no app handles the URL, and only a weixinPattern
                // failure shows a payment-failure toast.
                if (url.startsWith(pattern_mailto) || url.startsWith(pattern_geo) || url.startsWith(pattern_tel) || url.startsWith(pattern_sms) || url.startsWith(weixinPattern) || url.startsWith(alipayPattern)) {
                    try {
                        Intent i;
                        i = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        getHostContext(ApiWebView.this).startActivity(i);
                    } catch (Throwable e) {
                        if (url.startsWith(weixinPattern)) {
                            Toast.makeText(getHostContext(ApiWebView.this), "支付失败，请使用其他支付方式！", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (url.startsWith(tenpayPattern))
                {
                    // An empty map sends no extra headers, so the Referer is added only after
                    // setWechatReferer stored a value.
                    Map<String, String> map = new HashMap<>();
                    if(!TextUtils.isEmpty(getWechatReferer(ApiWebView.this)))
                    {
                        map.put("Referer", getWechatReferer(ApiWebView.this));
                    }
                    view.loadUrl(url, map);
                }else if (!url.startsWith("http:") && !url.startsWith("https:")) {

                    // A URI that cannot be parsed returns true, so WebView never tries to load the
                    // raw URL itself.
                    Intent intent = null;
                    try {
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    } catch (Exception e) {
                        return true;
                    }

                    PackageManager packageManager = ApiWebView.getHostContext(ApiWebView.this).getPackageManager();
                    ResolveInfo info = packageManager.resolveActivity(intent, 0);
                    // When an activity resolves, a toast shows its label. When none resolves
                    // nothing is shown, but the launch below is still attempted.
                    if (info == null || ApiWebView.getHostContext(ApiWebView.this) == null) {
                    } else {
                        String packName = info.loadLabel(packageManager).toString();
                        Toast toast = Toast.makeText(ApiWebView.getHostContext(ApiWebView.this).getApplicationContext(), "正在跳转至" + packName, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    // Clearing the component and selector leaves the intent to be matched only by
                    // its action, data and categories, not sent to a class named explicitly in the
                    // URI.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    try {
                        // Launched through getContext() rather than the stored context. A failure
                        // is ignored and the method still returns true.
                        ApiWebView.this.getContext().startActivity(intent);
                    } catch (Exception e) {
                    }

                } else {
                    // For http/https, a null hit result or UNKNOWN_TYPE (no recognised element
                    // under the last touch) returns false, so WebView loads the URL itself.
                    // Otherwise it is loaded here with loadUrl and true is returned.
                    if (hitResult == null) {
                        return false;
                    } else {
                        if (hitResult.getType() == HitTestResult.UNKNOWN_TYPE) {
                            return false;
                        } else {
                            view.loadUrl(url);
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * Static accessors through which the anonymous client reads the outer instance's fields.
     */
    public static Context getHostContext(ApiWebView wv) {
        return wv.context;
    }

    public static String getWechatReferer(ApiWebView wv) {
        return wv.wechatReferer;
    }
}
