/*
 * A full-screen landing page layout for an Activity. It stacks a 50dp title bar with a close
 * button, a 2dp progress bar and an LPWebView that starts loading the given URL during
 * construction. The layout registers as the web view's NavigationListener to track whether the
 * current page is the first in history. It also replaces the web view's chrome client so that load
 * progress drives the bar. canGoBack both tests for and performs a back step, and the close button
 * finishes the activity.
 */
package com.fenvezo.sdk.union.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fenvezo.sdk.union.R;
import com.fenvezo.sdk.union.util.DeviceUtil;
import com.fenvezo.sdk.union.util.Log;

public class LandingPageView extends LinearLayout implements LPWebView.NavigationListener, View.OnClickListener{


	Activity activity;
	RelativeLayout titleBar; 
	ImageView closeButton;
    LPWebView webView;
	private boolean firstPage = true;

	public LandingPageView(final Activity activity,Handler handler, String url){
		super(activity);
		this.activity = activity;
		this.setOrientation(VERTICAL);
		this.setBackgroundColor(Color.WHITE);
 
		titleBar = new RelativeLayout(activity);
		titleBar.setId(View.generateViewId());
		// Sizes are dp times display density, truncated by the int cast; for example 50dp at
		// density 3.0 gives 150px.
		LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (50*DeviceUtil.getMetrics(activity).density));
		this.addView(titleBar,ll_params);
		
		closeButton = new ImageView(activity);
		closeButton.setBackgroundResource(R.drawable.fenvezo_union_ic_fenvezo_lp_title_close);
		closeButton.setOnClickListener(this);
		
		// A 25dp square close button, vertically centred and placed 15dp from the bar's left edge.
		RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams( (int) (25*DeviceUtil.getMetrics(activity).density),(int) (25*DeviceUtil.getMetrics(activity).density));
		rl_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rl_params.addRule(RelativeLayout.CENTER_VERTICAL);
		rl_params.leftMargin = (int) (15*DeviceUtil.getMetrics(activity).density);
		titleBar.addView(closeButton,rl_params);
		
		final ProgressBar progressBar = new ProgressBar(activity,null,android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		// A grey track sits under two ScaleDrawables anchored at the left edge. These narrow
		// horizontally with the progress level, so the coloured part grows from the left; the
		// gradient layer also fills the bar's height.
		ColorDrawable cd = new ColorDrawable(0xffe0e0e0);
		ColorDrawable cd2 = new ColorDrawable(0xff00ffff); 
		ScaleDrawable sd = new ScaleDrawable(cd2, Gravity.LEFT, 1, 1); 
		ScaleDrawable sd2 = new ScaleDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xfffed101,0xfffe7901}), Gravity.LEFT | Gravity.FILL_VERTICAL, 1, 1); 
		Drawable[] drawables = new Drawable[3]; 
		drawables[0] = cd; 
		drawables[1] = sd; 
		drawables[2] = sd2; 
		LayerDrawable ld = new LayerDrawable(drawables); 
		progressBar.setProgressDrawable(ld); 
		
		LinearLayout.LayoutParams ll_params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (2*DeviceUtil.getMetrics(activity).density));
		this.addView(progressBar,ll_params2);
		
		LinearLayout.LayoutParams ll_params3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		
		webView = new LPWebView(activity, handler);
		// The listener is registered before loadUrl so it receives callbacks from the first load.
		webView.setRefrash(this);
		
		webView.loadUrl(url);
		
		webView.getSettings().setSavePassword(false);
		
		this.addView(webView,ll_params3);
		
		// Replaces the plain client set by LPWebView. Progress of 100 or more hides the bar and
		// anything lower shows it, so it reappears on each new load.
		webView.setWebChromeClient(new WebChromeClient() {  
  
            @Override  
            public void onProgressChanged(WebView view, int newProgress) {  
            	progressBar.setProgress(newProgress);
                if (newProgress >= 100) {  
                    progressBar.setVisibility(GONE);
                } else {  
  
                    // 加载中  
                    progressBar.setVisibility(VISIBLE);
                }  
            }  
        });
		this.requestFocus();

	}
	

	
	/**
	 * This also navigates. When there is history and the listener has not marked the page as
	 * first, it goes back one step and returns true. Otherwise it does nothing and returns false.
	 */
	public boolean canGoBack(){
		if(webView.canGoBack() && !firstPage){
			webView.goBack();
			return true;
		};
		return false;
	}

	@Override
	public void onClick(View v) {
		// Only the close button is handled. An exception from finish is printed, not thrown.
		if(v == closeButton){
			try {
				activity.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void setForwardButtonEnable(boolean flag) {
		Log.d("is forward enable = " + flag);
	}

	@Override
	public void setFirstPage(boolean flag) {
		// firstPage starts true and is overwritten on every page start and history update.
		firstPage = flag;
	}

	public void setBackButtonEnable(boolean flag) {
		Log.d("is back enable = " + flag);
	}
	
}
