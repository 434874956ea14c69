package com.obtezo.sdk.payment;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 下单时的加载框
 */
class SimpleLoadingDialog extends Dialog {
    SimpleLoadingDialog(Activity activity) {
        super(activity);
        // Must come before setContentView, which would otherwise make this call throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(activity));
    }
}
