/*
 * A FrameLayout that clips its own drawing to a rounded rectangle the size of the view, with 16dp
 * corners by default. onSizeChanged records the bounds. onDraw rebuilds the path from them, clips
 * the canvas, fills the path with the paint colour, transparent by default, and then runs the
 * normal drawing. setCornerRadius replaces the per-corner radii and fill colour and requests a
 * redraw.
 */
package com.fenvezo.sdk.union.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;

import com.fenvezo.sdk.union.util.UIUtils;

public class RoundFrameLayout extends FrameLayout {
    private final Paint paint = new Paint();
    private final Path path = new Path();

    /**
     * Null until the first size change, so until then the clip path is empty.
     */
    private RectF bounds;

    /**
     * Eight values, an x and a y radius per corner, clockwise from the top-left as
     * Path.addRoundRect expects.
     */
    private float[] cornerRadii = new float[]{
            UIUtils.dp2px(16.0F), UIUtils.dp2px(16.0F),
            UIUtils.dp2px(16.0F), UIUtils.dp2px(16.0F),
            UIUtils.dp2px(16.0F), UIUtils.dp2px(16.0F),
            UIUtils.dp2px(16.0F), UIUtils.dp2px(16.0F)
    };

    public RoundFrameLayout(Context context) {
        super(context);
        initPaint();
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint.setColor(Color.TRANSPARENT);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw so new radii or bounds take effect.
        path.reset();
        if (bounds != null) {
            path.addRoundRect(bounds, cornerRadii, Path.Direction.CW);
        }
        canvas.clipPath(path);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bounds cover the whole view; for example, a 300x200 view gives RectF(0, 0, 300,
        // 200).
        bounds = new RectF(0, 0, w, h);
    }

    /**
     * Sets the corner radii in pixels and the paint color.
     */
    public void setCornerRadius(float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius, @ColorInt int color) {
        // Each radius is used for both x and y, so the corners are circular, in the same clockwise
        // order.
        cornerRadii = new float[]{
                topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius
        };
        paint.setColor(color);
        invalidate();
    }
}
