package com.fenvezo.ads.union;

/**
 * Stand-in for the Alibaba feedback SDK's UI style settings. The host app sets no style, so both
 * values stay 0 and the layout's own sizes are used.
 */
public class UiStyleConfig {
    private static int titleButtonTextSize;
    private static int titleBarHeight;

    public static int getTitleButtonTextSize() {
        return titleButtonTextSize;
    }

    public static int getTitleBarHeight() {
        return titleBarHeight;
    }
}
