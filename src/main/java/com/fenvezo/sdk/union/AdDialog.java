/*
 * Shows an ad View in a dialog with no title, no cancel and a transparent window background, so
 * only the ad itself is visible.
 */
package com.fenvezo.sdk.union;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.fenvezo.sdk.union.util.UIUtils;

/**
 * 插屏广告的弹窗，内容为广告View
 */
public class AdDialog extends Dialog {

    public AdDialog(Activity activity, View adView) {
        super(activity);
        // Must run before setContentView, because a window feature can't be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key and outside touches won't dismiss it, so the dialog has to be dismissed in
        // code.
        setCancelable(false);
        // Detaches the view from any earlier parent first, because adding a view that still has a
        // parent throws.
        UIUtils.removeFromParent(adView);
        setContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
