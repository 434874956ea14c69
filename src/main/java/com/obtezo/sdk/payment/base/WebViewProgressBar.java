/*
 * Draws a progress bar as a rectangle filled from the left edge, with its width set to the given
 * percentage of the view width. setProgress only ever moves the bar forward. After
 * setAutoProgress, a handler raises the value by one every 300 ms while it is between 1 and 79.
 * Each setProgress call restarts that wait. Pending ticks are dropped when the view is detached.
 */
package com.obtezo.sdk.payment.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;

public class WebViewProgressBar extends View {

    /**
     * Percentage, normally 0 to 100; setProgress never lowers it.
     */
    public int progress = 0;

    /**
     * Left and top stay at 0; setProgress updates right and bottom.
     */
    RectF progressRect = new RectF();

    Paint paint;



    public WebViewProgressBar(Context context) {
        super(context);
        initPaint();
    }

    public WebViewProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public WebViewProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#2C7ECA"));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(progressHandler != null)
            progressHandler.removeMessages(0x3e9);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(progressRect,paint);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setColor(int resId){
        paint.setColor(getContext().getResources().getColor(resId));
    }
    private AutoProgressHandler progressHandler;

    public static final class AutoProgressHandler extends Handler{

        private WeakReference<WebViewProgressBar> barRef;

        public AutoProgressHandler(WebViewProgressBar bar){
            barRef = new WeakReference<>(bar);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The bar is held weakly so queued messages do not keep a discarded view alive; a
            // cleared reference simply ends the ticking.
            if(msg.what == 0x3e9 && barRef != null && barRef.get() != null){
                WebViewProgressBar bar = barRef.get();
                // At 0 the chain stops without rescheduling, so ticking resumes only after
                // setProgress supplies a value; at 80 auto progress halts.
                if(bar.progress > 0 && bar.progress < 80){
                    bar.setProgress(bar.progress + 1);
                    sendEmptyMessageDelayed(0x3e9,300);
                }
            }
        }
    }

    public void setAutoProgress(){
        // Only the first call creates the handler and schedules a first tick after 100 ms; later
        // calls do nothing.
        if(progressHandler == null) {
            progressHandler = new AutoProgressHandler(this);
            progressHandler.sendEmptyMessageDelayed(0x3e9,100);
        }
    }

    public void setProgress(int progress) {
        if(progress > this.progress){
            this.progress = progress;
            // Example: a 500 px wide view at progress 40 gets right = 500 * 40 / 100 = 200.
            progressRect.right = (float) getWidth() * progress / 100.0F;
            progressRect.bottom = getHeight();
            invalidate();
            // the handler only exists once auto progress has been started
            if(progressHandler != null) {
                progressHandler.removeMessages(0x3e9);
                progressHandler.sendEmptyMessageDelayed(0x3e9,300);
            }
        }
    }

}
