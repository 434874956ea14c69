package com.fenvezo.ads.union;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * The spinner AdOverlayController shows while an ad loads.
 */
public class LoadingIndicatorView extends ProgressBar {
    /**
     * Only the code constructor exists, so this view cannot be inflated from XML.
     */
    public LoadingIndicatorView(Context context) {
        super(context);
    }
}
