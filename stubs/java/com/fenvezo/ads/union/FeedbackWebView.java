package com.fenvezo.ads.union;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.sdk.android.feedback.R;

/**
 * Stand-in for the Alibaba feedback SDK's web view: runs the feedback page's scripts, shows the load
 * progress, hands the page's file picker (attachments) to the fragment and shows or hides the
 * title bar as the feedback params ask.
 */
public class FeedbackWebView extends WebView {
    private static final int REQUEST_FILE_CHOOSER = 0x1f;

    private final UIModel uiModel = new UIModel();
    private String appkey;
    private Fragment fragment;
    private ValueCallback<Uri[]> filePathCallback;

    public FeedbackWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                uiModel.setProgress(newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
                if (fragment == null) {
                    return false;
                }
                filePathCallback = callback;
                fragment.startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
                return true;
            }
        });
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public UIModel getWvUIModel() {
        return uiModel;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FILE_CHOOSER && filePathCallback != null) {
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The stand-in page asks for no runtime permission.
    }

    public class UIModel {
        private ProgressBar progressBar;

        public void addProgressBar(ProgressBar progressBar, RelativeLayout.LayoutParams lp) {
            this.progressBar = progressBar;
            ((ViewGroup) getParent()).addView(progressBar, lp);
        }

        void setProgress(int progress) {
            if (progressBar != null) {
                progressBar.setProgress(progress);
                progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
            }
        }

        public void updateTitleBar() {
            View root = fragment == null ? null : fragment.getView();
            if (root == null || !(getParent() instanceof FeedbackWebContainer)) {
                return;
            }
            com.alibaba.sdk.android.feedback.FeedbackParams params = ((FeedbackWebContainer) getParent()).params;
            root.findViewById(R.id.title).setVisibility(params == null || params.showTitle ? View.VISIBLE : View.GONE);
        }
    }
}
