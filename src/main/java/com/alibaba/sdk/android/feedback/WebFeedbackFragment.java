/*
 * Hosts the feedback web page inside a fragment. onCreate reads the parcelled params, post data,
 * app key and URL from the arguments. It then builds the web container and wires in the web view
 * client and the progress bar. onCreateView inflates the layout, inserts that container, sets up
 * the title bar and error view, and starts the load, so it depends on onCreate having run first.
 * onDestroy destroys the container and clears the field, and activity and permission results are
 * forwarded to the web view.
 */
package com.alibaba.sdk.android.feedback;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvezo.ads.union.BackButtonUpdater;
import com.fenvezo.ads.union.TitleStyleConfig;
import com.fenvezo.ads.union.FeedbackLog;
import com.fenvezo.ads.union.UiStyleConfig;
import com.fenvezo.ads.union.FeedbackWebViewClient;
import com.fenvezo.ads.union.ErrorRefreshClickListener;
import com.fenvezo.ads.union.FeedbackWebContainer;
import com.fenvezo.ads.union.FeedbackWebView;
import com.fenvezo.ads.union.TitleBackClickListener;

public class WebFeedbackFragment extends Fragment implements BackButtonUpdater {
    public Bundle arguments;
    public View rootView;

    public Handler handler;

    public FeedbackWebContainer container;
    public FeedbackWebView webView;
    /**
     * 标识反馈入口的web地址
     */
    public String url;

    /**
     * Optional bytes sent along with url through container.loadUrl; it stays null unless the
     * arguments carry "DATA".
     */
    public byte[] data = null;

    public ProgressBar progressBar;
    /**
     * Looked up lazily in updateBackButton, so it is null until that method first runs.
     */
    public TextView backIcon;
    public FeedbackWebViewClient webViewClient;

    public WebFeedbackFragment() {

    }

    /**
     * Called back by the web view client after setupWebView registers this fragment. It reads
     * rootView, so it relies on onCreateView having already set it.
     */
    @Override
    public void updateBackButton() {
        if (backIcon == null) {
            backIcon = rootView.findViewById(R.id.webview_icon_back);
        }
        if(backIcon != null) {
            backIcon.setTextColor(getResources().getColor(R.color.ali_feedback_black));
            Drawable drawable = getResources().getDrawable(R.drawable.ali_feedback_common_back_btn_bg);
            backIcon.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        // The title bar is refreshed through the web view's UI model only when the model exists.
        if(webView.getWvUIModel() != null) {
            webView.getWvUIModel().updateTitleBar();
        }
    }

    public final void setupTitleBar() {
        rootView.findViewById(R.id.title_back).setOnClickListener(
                new TitleBackClickListener(this));
        TextView button = rootView.findViewById(R.id.title_button);
        // A positive TitleStyleConfig size wins; otherwise a positive UiStyleConfig size is used;
        // if neither is above zero, the layout's size is kept. For example, 0 and 16 give 16.
        if(TitleStyleConfig.getTitleButtonTextSize() > 0) {
            button.setTextSize(TitleStyleConfig.getTitleButtonTextSize());
        }
        else if(UiStyleConfig.getTitleButtonTextSize() > 0) {
            button.setTextSize(UiStyleConfig.getTitleButtonTextSize());
        }
        // A positive height replaces the title view's layout height. A missing title view makes
        // getLayoutParams throw, and that is caught and only logged.
        if (UiStyleConfig.getTitleBarHeight() > 0) {
            try {
                View titleView = rootView.findViewById(R.id.title);
                ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
                layoutParams.height = UiStyleConfig.getTitleBarHeight();
                titleView.setLayoutParams(layoutParams);
            } catch (Exception e) {
                FeedbackLog.e("fragment", "can not find title");
            }
        }
    }

    public final void setupErrorView(LayoutInflater inflater) {
        // Inflated without a parent and handed to the container as its error view. The refresh
        // button's listener receives this fragment.
        View errorView = inflater.inflate(R.layout.ali_feedback_error, null);
        container.setErrorView(errorView);
        Button button = errorView.findViewById(R.id.error_view_refresh_btn);
        button.setOnClickListener(new ErrorRefreshClickListener(this));
    }

    public final void readArguments() {
        if (arguments == null) {
            return;
        }
        boolean needLogin = arguments.getBoolean("needLogin", false);
        boolean needShowNav = arguments.getBoolean("need_show_nav", true);
    }

    public void loadUrl() {
        // url and data both come from the arguments in onCreate, and either may be null.
        container.loadUrl(url, data);
    }

    public final void setupWebView() {
        webViewClient = new FeedbackWebViewClient(getActivity());
        webView.setWebViewClient(webViewClient);

        progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        Drawable drawable = getResources().getDrawable(R.drawable.ali_feedback_progress_bar_states);
        progressBar.setProgressDrawable(drawable);
        // Full width and 6 px tall; -1 is RelativeLayout.TRUE, which pins the bar to the top of
        // the web view's UI model. The bar's range is 0 to 100.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 6);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        webView.getWvUIModel().addProgressBar(progressBar, lp);
        String userAgent = container.getWebview().getSettings().getUserAgentString();
        container.getWebview().getSettings().setUserAgentString(userAgent + " ");
        // Registered last so the client can call updateBackButton on this fragment.
        webViewClient.setBackButtonUpdater(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        FeedbackParams params = null;
        // All four values are optional; without arguments, params, data, appKey and url all stay
        // null.
        arguments = getArguments();
        if (arguments != null) {
            params = (FeedbackParams) arguments.getParcelable("PARAMS");
            data = arguments.getByteArray("DATA");
            appKey = arguments.getString("APPKEY");
            url = arguments.getString("URL");
        }

        // Bound to the main looper, so anything posted to it runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        container = new FeedbackWebContainer(getActivity());
        container.setParams(params);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(layoutParams);

        String userAgent = container.getWebview().getSettings().getUserAgentString();
        container.getWebview().getSettings().setUserAgentString(userAgent + " AliApp(WX/2)");
        webView = container.getWebview();
        webView.setAppkey(appKey);
        webView.setFragment(this);

        // setupWebView uses both webView and container, so it has to come after they are assigned
        // above.
        this.setupWebView();
        this.readArguments();
        super.onCreate(savedInstanceState);
    }

    public String appKey;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup parent,
            Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to parent itself.
        this.rootView = inflater.inflate(R.layout.ali_feedback_container_layout, parent, false);
        ViewGroup hybird_container_layout = rootView.findViewById(R.id.hybird_container);
        // The container built in onCreate goes into the hybird_container slot of this layout.
        hybird_container_layout.addView(container);
        setupTitleBar();

        setupErrorView(inflater);

        // Loading starts last, once the container is in the layout and its error view is set.
        loadUrl();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // After this the field is null, so loadUrl or anything else that uses container must not
        // run after onDestroy.
        container.destroy();
        container = null;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The null check covers results that arrive before onCreate has assigned webView.
        if (webView != null) {
            webView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
