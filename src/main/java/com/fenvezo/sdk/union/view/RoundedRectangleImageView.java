/*
 * Clips the image to a rounded rectangle with 10dp corners. Every measure pass rebuilds the shared
 * clip path from the measured size. onDraw applies that path before the image is drawn, so drawing
 * relies on a measure having run first.
 */
package com.fenvezo.sdk.union.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundedRectangleImageView extends AppCompatImageView {

    private float cornerRadius;
    private Path path;
    private RectF bounds;

    public RoundedRectangleImageView(Context context) {
        super(context);
        initView(context);
    }

    public RoundedRectangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RoundedRectangleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Converts 10dp to pixels, so a density of 2.0 gives a 20 px radius.
        cornerRadius = 10 * context.getResources().getDisplayMetrics().density;
        path = new Path();
        bounds = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Clipping first means the superclass draws only inside the rounded outline.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, a 200 x 100 measure gives a path covering (0,0)-(200,100) with 20 px
        // corners at density 2.0.
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // Resetting stops outlines from earlier measure passes from adding up in the path.
        path.reset();
        path.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
    }
}
