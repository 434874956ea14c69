package com.obtezo.sdk.payment;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.obtezo.sdk.payment.base.NoScrollWebView;
import com.obtezo.sdk.payment.base.WebViewProgressBar;

/**
 * 支付页：加载下单返回的 payUrl；离开页面时按订单号查询支付结果
 */
public class PayTransferActivity extends Activity {
    NoScrollWebView webView;
    WebViewProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        progressBar = new WebViewProgressBar(this);
        // 3 dp in pixels, e.g. 9 px at density 3.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        root.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        webView = new NoScrollWebView(this);
        webView.setTouchEnable(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }
        });
        // Height 0 with weight 1 lets the WebView fill all the space below the bar.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        progressBar.setProgress(1);
        progressBar.setAutoProgress();
        webView.loadUrl(getIntent().getStringExtra("path"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a real close, not a configuration change, triggers the check. The four extras are
        // the order data the activity was started with.
        if (isFinishing() && ZyPaySDK.handler != null) {
            ZyPaySDK.handler.checkPayment(getIntent().getStringExtra("uid"), getIntent().getStringExtra("utk"),
                    getIntent().getStringExtra("exno"), getIntent().getStringExtra("zyno"));
        }
    }
}
