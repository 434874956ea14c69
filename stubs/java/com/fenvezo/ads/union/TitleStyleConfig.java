package com.fenvezo.ads.union;

/**
 * Stand-in for the Alibaba feedback SDK's title style settings. The host app sets no style, so the
 * size stays 0 and the layout's own size is used.
 */
public class TitleStyleConfig {
    private static int titleButtonTextSize;

    public static int getTitleButtonTextSize() {
        return titleButtonTextSize;
    }
}
