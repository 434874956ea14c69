/*
 * Collects view and screen helpers: dp and pixel conversion, detaching a view from its parent, a
 * rounded colored background, mapping a point up the view tree, and screen size queries. dp2px and
 * getScreenSizeInPx read display metrics from FenvezoInitProvider's app context, while the others
 * use the Context or views passed in.
 */
package com.fenvezo.sdk.union.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import com.fenvezo.sdk.union.FenvezoInitProvider;

public class UIUtils {
    public static int dp2px(float dpValue) {
        float scale = FenvezoInitProvider.getAppContext().getResources().getDisplayMetrics().density;
        // A non-positive density is treated as 1, and adding 0.5 rounds positive results to the
        // nearest pixel, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * (scale <= 0 ? 1 : scale) + 0.5f);
    }

    public static void removeFromParent(View view) {
        // Does nothing for a null view or a parent that is not a ViewGroup, and any exception from
        // removeView is swallowed.
        try {
            if (view != null) {
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 为视图设置背景颜色及圆角
     */
    public static void setViewColorAndRadius(View view, int color, int radius) {
        // The radius argument is in dp and is converted to pixels first.
        int iconRadius = UIUtils.dp2px(radius);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(iconRadius);
        view.setBackground(drawable);
    }

    /**
     * Maps a point from the descendant's local space into the ancestor's space by applying each
     * view's transform matrix and then its offset in its parent, minus the parent's scroll. It
     * writes the rounded result back into coord and returns the product of X scales. If the
     * ancestor is never reached, the walk stops at the first non-View parent.
     */
    public static float getDescendantCoordinateRelativeToSelf(View descendant, View ancestor, float[] coord) {
        if (descendant == ancestor) {
            // When both views are the same, coord is left untouched.
            return 1.0f;
        }
        float[] points = {coord[0], coord[1]};
        descendant.getMatrix().mapPoints(points);
        float scale = 1.0f * descendant.getScaleX();
        points[0] += (float) descendant.getLeft();
        points[1] += (float) descendant.getTop();
        ViewParent parent = descendant.getParent();
        while (parent instanceof View && parent != ancestor) {
            View parentView = (View) parent;
            parentView.getMatrix().mapPoints(points);
            scale *= parentView.getScaleX();
            points[0] += (float) (parentView.getLeft() - parentView.getScrollX());
            points[1] += (float) (parentView.getTop() - parentView.getScrollY());
            parent = parentView.getParent();
        }
        // Math.round rounds halves up, e.g. 10.5 becomes 11.
        coord[0] = (float) Math.round(points[0]);
        coord[1] = (float) Math.round(points[1]);
        return scale;
    }

    public static int[] getScreenRealSizeInPx(Context context) {
        int[] size = new int[]{0, 0};
        if (context == null) {
            return size;
        }
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metric = new DisplayMetrics();
        // getRealMetrics gives the full display size, which can be larger than the app-area size
        // that getScreenSizeInPx reports.
        display.getRealMetrics(metric);
        size[0] = metric.widthPixels;
        size[1] = metric.heightPixels;
        return size;
    }

    public static int[] getScreenSizeInDp(Context context) {
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        // Uses the app's display metrics but converts with the passed context's density.
        int width = px2dp(context, dm.widthPixels);
        int height = px2dp(context, dm.heightPixels);
        int[] size = {width, height};
        return size;
    }

    public static int[] getScreenSizeInPx() {
        DisplayMetrics dm = FenvezoInitProvider.getAppContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int[] size = {width, height};
        return size;
    }

    public static int px2dp(Context context, float pxValue) {
        if (context == null) {
            // Without a context, the pixel value is returned truncated and unconverted.
            return (int) pxValue;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / (scale <= 0 ? 1 : scale) + 0.5f);
    }
}
