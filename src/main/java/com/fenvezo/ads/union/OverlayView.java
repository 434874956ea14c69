package com.fenvezo.ads.union;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * The dimming layer AdOverlayController lays over an ad.
 */
public class OverlayView extends View {
    public OverlayView(Context context) {
        super(context);
        // Alpha 128 of 255 gives roughly 50% black over the ad.
        setBackgroundColor(Color.argb(128, 0, 0, 0));
    }
}
