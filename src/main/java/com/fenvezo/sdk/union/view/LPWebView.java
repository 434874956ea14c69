/*
 * A WebView for landing pages that sets JavaScript, DOM storage, zoom, no-cache and the DeviceUtil
 * user agent. It exposes a JsBridge to page scripts as FENVEZO and routes downloads to a
 * DownloadHandler; both share the constructor's Handler. Its client sends mailto, geo, tel and sms
 * links and other non-web schemes out through intents and loads every http/https URL in place. On
 * page start and on each history update it reports back and forward availability to an optional
 * NavigationListener. On detach it hides itself and destroys itself after a delay.
 */
package com.fenvezo.sdk.union.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvezo.sdk.union.DownloadHandler;
import com.fenvezo.sdk.union.JsBridge;
import com.fenvezo.sdk.union.util.DeviceUtil;
import com.fenvezo.sdk.union.util.Log;

import org.json.JSONObject;

import java.lang.reflect.Method;

public class LPWebView extends WebView {

	/**
	 * Set by isKaijiaUrl on a host match and never reset.
	 */
	private boolean kaijiaSite = false;
	public boolean isLoadingComplete = false;

	public float close_offset = 0f;

	/**
	 * Optional: it stays null until setRefrash gets a non-null listener, and every callback checks
	 * for null first.
	 */
	NavigationListener listener;
	
	public LPWebView(final Context context, Handler handler) {

		super(context);

		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setNeedInitialFocus(false);

		settings.setDomStorageEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUserAgentString(DeviceUtil.getUA());
		//禁止加载缓存
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// setWebContentsDebuggingEnabled is looked up by reflection so that construction still
		// works where the method is missing. Debugging is turned on only when the host app is
		// built debuggable, and any reflection failure is only logged.
		try {
			Class[] cs = new Class[]{Boolean.TYPE};
			Method m = WebView.class.getMethod("setWebContentsDebuggingEnabled", cs);
			boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
			m.invoke(this, debuggable);
			Log.d("setWebContentsDebuggingEnabled(" + debuggable + ")");
		} catch (Exception e) {
			Log.d("no setWebContentsDebuggingEnabled");
		}

		// Page scripts reach the bridge as window.FENVEZO.
		addJavascriptInterface(new JsBridge(this,handler), "FENVEZO");
		// Downloads go to DownloadHandler with an empty JSON object and the same handler as the
		// bridge.
		setDownloadListener(new DownloadHandler(context, new JSONObject(), handler));
		
		setWebViewClient(new WebViewClient() { 
			@Override 
	        public void doUpdateVisitedHistory(WebView view, String url,
	            boolean isReload) {
				// This callback and onPageStarted both push canGoForward and the inverse of
				// canGoBack, so the listener learns whether the current page is the first in
				// history.
				if(LPWebView.this.listener != null){
					LPWebView.this.listener.setForwardButtonEnable(LPWebView.this.canGoForward());
					LPWebView.this.listener.setFirstPage(!LPWebView.this.canGoBack());
				}
			} 
			
			@Override 
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				isLoadingComplete = true;
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if(LPWebView.this.listener != null){
					LPWebView.this.listener.setForwardButtonEnable(LPWebView.this.canGoForward());
					LPWebView.this.listener.setFirstPage(!LPWebView.this.canGoBack());
				}
			}
			
			@Override 
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Log.d("AdContainer onReceivedError", errorCode, description, failingUrl);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
			@Override 
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Any SSL error cancels the load, whatever the log line below says.
				handler.cancel();
				Log.d("AdContainer error & proceed!");
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				Log.d("AdContainer shouldOverrideUrlLoading", url);

				Log.e("AdContainer shouldOverrideUrlLoading", url);

				String pattern_mailto = "mailto:";
				String pattern_geo = "geo:";
				String pattern_tel = "tel:";
				String pattern_sms = "sms:";
				// These four schemes open through ACTION_VIEW from the constructor's context. A
				// missing handler only prints a stack trace, and true keeps the URL out of the
				// view either way.
				if (url.startsWith(pattern_mailto)
						|| url.startsWith(pattern_geo)
						|| url.startsWith(pattern_tel)
						|| url.startsWith(pattern_sms)) {
					try {
						Intent i;
						i = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						context.startActivity(i);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return true;
				}
		
				// Other non-web schemes are parsed as intent URIs; a parse failure is consumed by
				// returning true.
				if (!url.startsWith("http:") && !url.startsWith("https:")) {
		
					Intent intent = null;
					try {
						intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
					} catch (Exception e) {
						return true;
					}
		
					// The constructor's context must be an Activity here, or the cast throws.
					PackageManager packageManager = ((Activity)context).getPackageManager();
					ResolveInfo info = packageManager.resolveActivity(intent, 0);
					// Resolution only feeds a label lookup; the launch below runs whether or not
					// an activity resolves.
					if (info == null || context == null) {
					} else {
						String packName = info.loadLabel(packageManager)
								.toString();
					}
		
					// Clearing component and selector makes the launch match by action, data and
					// categories alone. A launch failure is ignored.
					intent.setComponent(null);
					intent.setSelector(null);
					try {
						LPWebView.this.getContext().startActivity(intent);
					} catch (Exception e) {
					}
					return true;
				} else {
					// Every http/https URL is loaded here explicitly and true is returned, so no
					// navigation is left to WebView's default handling.
					Log.d("view.loadUrl ---" + url);
					view.loadUrl(url);
					return true;
				}
			}
		});
		
		// A plain chrome client; LandingPageView replaces it with one that drives its progress
		// bar.
		setWebChromeClient(new WebChromeClient());

	}
	
	/**
	 * A null listener is ignored, so once a listener is set it cannot be removed through this
	 * method.
	 */
	public void setRefrash(NavigationListener listener){
		if(listener != null){
			this.listener = listener;
		}
	}
	
	
	/**
	 * Only sets the flag on a match; a URL that does not match leaves an earlier true in place.
	 */
	public void isKaijiaUrl(String url){
		if(url.contains("//4g.yigouu.com")){
			kaijiaSite = true;
		}
	}

	@Override
	public void onDetachedFromWindow() {
		// Hides the view at once and destroys it on the main looper after the zoom-controls
		// timeout, so the view must not be reused after detach.
		super.onDetachedFromWindow();
		this.getSettings().setBuiltInZoomControls(true);
		this.setVisibility(View.GONE);
		long delayMills = ViewConfiguration.getZoomControlsTimeout();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

			@Override
			public void run() {
				LPWebView.this.destroy();

			}
		}, delayMills);
		Log.d("lpwebview onDetachedFromWindow!!!");
	}



	/**
	 * Callbacks from the web client: setForwardButtonEnable gets canGoForward, and setFirstPage
	 * gets true when there is no back history.
	 */
	public interface NavigationListener{
		public void setForwardButtonEnable(boolean flag);
		public void setFirstPage(boolean flag);
	}
}
