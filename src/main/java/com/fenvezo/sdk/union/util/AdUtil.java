/*
 * Wraps View.generateViewId, whose ids do not clash with resource ids.
 */
package com.fenvezo.sdk.union.util;

import android.view.View;

/**
 * 广告View工具
 */
public class AdUtil {

    public static int generateViewId() {
        return View.generateViewId();
    }
}
