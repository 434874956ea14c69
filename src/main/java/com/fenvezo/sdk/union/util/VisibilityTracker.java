/*
 * Polls the tracked views on the main thread every 100 ms, from construction until destroy. Each
 * pass sorts every tracked view into visible or invisible, checking that it is shown and that its
 * on-screen share of area meets its own minimum percentage. The listener is called only when at
 * least one view is visible.
 */
package com.fenvezo.sdk.union.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 每100ms检查一次被跟踪的View是否可见（在窗口中显示，且可见面积不少于给定百分比）
 */
public class VisibilityTracker {

    public interface VisibilityTrackerListener {
        void onVisibilityChanged(List<View> visibleViews, List<View> invisibleViews);
    }

    /**
     * Insertion order is kept, so the lists passed to the listener follow the order views were
     * added; adding a view again replaces its percentage.
     */
    private final Map<View, Integer> views = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Rect rect = new Rect();
    private VisibilityTrackerListener listener;
    private boolean destroyed;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (destroyed) {
                return;
            }
            List<View> visible = new ArrayList<>();
            List<View> invisible = new ArrayList<>();
            for (Map.Entry<View, Integer> entry : new ArrayList<>(views.entrySet())) {
                (isVisible(entry.getKey(), entry.getValue()) ? visible : invisible).add(entry.getKey());
            }
            if (listener != null && !visible.isEmpty()) {
                listener.onVisibilityChanged(visible, invisible);
            }
            // Checked again because the listener may call destroy; without this check, a destroyed
            // tracker would schedule itself again.
            if (!destroyed) {
                handler.postDelayed(this, 100);
            }
        }
    };

    public VisibilityTracker(Context context) {
        handler.postDelayed(check, 100);
    }

    public void addView(View view, int minPercentageViewed, Object tag) {
        views.put(view, minPercentageViewed);
    }

    public void setVisibilityTrackerListener(VisibilityTrackerListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        destroyed = true;
        views.clear();
        handler.removeCallbacks(check);
    }

    private boolean isVisible(View view, int minPercentageViewed) {
        if (!view.isShown() || !view.getGlobalVisibleRect(rect)) {
            return false;
        }
        long area = (long) view.getWidth() * view.getHeight();
        // Compared in long arithmetic without division. A 200 by 100 view showing 200 by 60 gives
        // 1,200,000 >= 50 * 20,000 = 1,000,000, so a 50 percent minimum passes. Zero area counts
        // as not visible.
        return area > 0 && (long) rect.width() * rect.height() * 100 >= minPercentageViewed * area;
    }
}
