/*
 * Builds a full-screen splash ad. The constructor lays out an image loaded from the ad key and a
 * bottom call-to-action button, and reports render success or failure to the ad listener when the
 * load finishes. When the base class signals that the ad is shown, the ad badge and skip label are
 * added and a one-second countdown starts on the main-thread handler. The countdown reaching zero
 * or a tap on the skip label closes the ad; lifting a finger from the button stops the countdown
 * and reports a click with its touch path. destroy stops the countdown and drops the handler,
 * runnable and context, which later calls check for null.
 */
package com.fenvezo.sdk.union;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvezo.sdk.union.base.widget.AbstractAdView;
import com.fenvezo.sdk.union.util.CustomThreadUtil;
import com.fenvezo.sdk.union.util.FenvezoError;
import com.fenvezo.sdk.union.util.ClickPath;
import com.fenvezo.sdk.union.util.Log;
import com.fenvezo.sdk.union.util.UIUtils;
import com.fenvezo.sdk.union.widget.AdaptImageView;

class SplashAdView extends AbstractAdView<SplashAdListener> {
    public boolean destroyed2 = false;
    private AdaptImageView adImage;
    private String adKey;
    private TextView skipView;
    private TextView clickTextView;
    private ImageView adIconView;

    /**
     * Touch coordinates from the button's down and up events. downPoint and upPoint hold positions
     * mapped into this view, the raw arrays hold screen positions, and all four go into the
     * ClickPath.
     */
    private float[] downPoint = new float[2];
    private float[] upPoint = new float[2];
    private float[] downRawPoint = new float[2];
    private float[] upRawPoint = new float[2];

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The count is decremented before it is shown, so the first tick displays 5. The ad closes on
     * the tick that reaches 0, five seconds after the first tick.
     */
    private int countdown = 6;
    private Context context;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            SplashAdView.this.countdown--;
            SplashAdView.this.skipView.setText(SplashAdView.this.countdown + " 跳过");
            if (SplashAdView.this.countdown <= 0) {
                SplashAdView.this.handler.removeCallbacks(this);
                if (SplashAdView.this.ad != null) {
                    SplashAdView.this.ad.onAdClose();
                }
            } else {
                // Removing before re-posting leaves at most one pending tick on this handler.
                SplashAdView.this.handler.removeCallbacks(this);
                SplashAdView.this.handler.postDelayed(this, 1000);
            }
        }
    };

    public SplashAdView(Context context, String adKey, SplashAdListener adEventListener) {
        super(context, adEventListener);
        // With a null context, render failure -20006 is reported when a listener is set, and no
        // layout is built.
        if (null == context || destroyed2) {
            if (ad != null) {
                ad.onRenderFail(new FenvezoError(-20006, "The context is empty"));
            }
            return;
        }

        this.adKey = adKey;
        this.context = context;
        buildLayout(context);
    }

    @Override
    public void destroy() {
        // Nulling the handler and runnable makes the null checks in the skip, touch and countdown
        // paths skip their work after destruction; the guard also lets a second destroy pass
        // harmlessly.
        super.destroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);
            runnable = null;
            handler = null;
            context = null;
        }
    }

    /**
     * Stopping the ticks first keeps the countdown from calling onAdClose a second time.
     */
    private void onSkipTapped(View view) {
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        if (ad != null) {
            ad.onAdClose();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void buildLayout(Context context) {
        if (null == context) {
            if (ad != null) {
                ad.onRenderFail(new FenvezoError(-20006, "The context is empty"));
            }
            return;
        }
        setBackgroundColor(Color.WHITE);
        adImage = new AdaptImageView(context);
        adImage.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(adImage, layoutParams);

        clickTextView = new TextView(context);
        clickTextView.setText(R.string.fenvezo_union_splash_click_btn_content);
        clickTextView.setGravity(Gravity.CENTER);
        clickTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        clickTextView.setTypeface(null, Typeface.BOLD);
        clickTextView.setTextColor(Color.WHITE);
        clickTextView.setLines(1);
        clickTextView.setEllipsize(TextUtils.TruncateAt.END);
        clickTextView.setPadding(UIUtils.dp2px(15), UIUtils.dp2px(24), UIUtils.dp2px(15), UIUtils.dp2px(24));
        UIUtils.setViewColorAndRadius(clickTextView, Color.parseColor("#FF00C2D2"), 33);


        RelativeLayout.LayoutParams clickParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        clickParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); // 将按钮置于底部
        clickParams.setMargins(UIUtils.dp2px(25), 0, UIUtils.dp2px(25), UIUtils.dp2px(80));
        clickParams.addRule(RelativeLayout.CENTER_HORIZONTAL); // 水平居中
        addView(clickTextView, clickParams);

        // Handles the button's touches directly and returns true for every event, consuming it.
        clickTextView.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downPoint[0] = event.getX();
                        downPoint[1] = event.getY();
                        // Converts the point in place from button coordinates to this view's
                        // coordinates, so the ClickPath positions match the width and height
                        // passed with them.
                        UIUtils.getDescendantCoordinateRelativeToSelf(clickTextView, SplashAdView.this, downPoint);
                        downRawPoint[0] = event.getRawX();
                        downRawPoint[1] = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        upPoint[0] = event.getX();
                        upPoint[1] = event.getY();
                        UIUtils.getDescendantCoordinateRelativeToSelf(clickTextView, SplashAdView.this, upPoint);
                        upRawPoint[0] = event.getRawX();
                        upRawPoint[1] = event.getRawY();
                        // Any up event counts as a click, with no check of movement between down
                        // and up. The countdown is stopped first so it cannot close the ad after
                        // the click is reported.
                        if (handler != null && runnable != null) {
                            handler.removeCallbacks(runnable);
                        }
                        if (ad != null) {
                            ClickPath clickPath = new ClickPath(downPoint, upPoint, downRawPoint, upRawPoint, getWidth(), getHeight());
                            ad.onAdClick(clickPath);
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        clickTextView.setOnClickListener(this::onClickTextTapped);

        ImageManager.loadImage(context, adKey, new ImageManager.ImageListener() {
            @Override
            public void onImageLoaded(ImageResponse response, boolean isImmediate) {
                // Render success is reported only when a bitmap arrived and the image view exists.
                // A bitmap from the memory cache arrives while the ad is still being built, so that
                // report is posted and reaches the listener the caller sets after loading.
                if (response.bitmap != null && adImage != null) {
                    // A background drawable is stretched to the view's full size.
                    adImage.setBackground(new BitmapDrawable(response.bitmap));
                    if (isImmediate) {
                        CustomThreadUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ad != null) {
                                    ad.onRenderSuccess();
                                }
                            }
                        });
                    } else if (ad != null) {
                        ad.onRenderSuccess();
                    }
                }

            }

            @Override
            public void onImageError(ImageError error) {
                // Failures after destroyed2 is set are dropped; otherwise they are reported as
                // render failure -20007.
                if (destroyed2)
                    return;
                if (ad != null) {
                    ad.onRenderFail(new FenvezoError(-20007, "Image loading failed"));
                }

            }

        });
    }


    /**
     * Closes the ad without reporting a click.
     */
    private void onClickTextTapped(View view) {

        if (ad != null) {
            ad.onAdClose();
        }
    }

    private void addSkipButton(Context context) {
        // Returns when the label already exists, so repeated show notifications add only one.
        if (null == context || skipView != null || destroyed2)
            return;

        skipView = new TextView(context);
        skipView.setGravity(Gravity.CENTER);
        skipView.setText("跳过");
        skipView.setLines(1);
        skipView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        skipView.setTextColor(Color.parseColor("#FFFFFF"));
        skipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(UIUtils.dp2px(60), UIUtils.dp2px(28));
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Pins the 60 by 28dp label 20dp from the top right corner.
        lp.topMargin = lp.rightMargin = UIUtils.dp2px(20);
        addView(skipView, lp);
        UIUtils.setViewColorAndRadius(skipView, Color.parseColor("#3F000000"), UIUtils.dp2px(14));

        skipView.setOnClickListener(this::onSkipTapped);
    }

    /**
     * The download-state callbacks from the base class do nothing in this view.
     */
    @Override
    public void onInstalled() {

    }

    /**
     * The skip label has to exist before the first tick, because the runnable writes its text.
     * Posting without delay runs that tick on the next main-loop pass.
     */
    private void startCountdown() {
        addAdIcon(context);
        addSkipButton(context);
        if (handler != null && runnable != null) {
            handler.post(runnable);
        }
    }

    @Override
    public void onDownloading(int percentage) {

    }

    @Override
    public void onDownloadFinished() {

    }

    @Override
    public void onWaiting(int downloadID) {

    }

    @Override
    public void onDownloadPaused(int percentage) {

    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onDownloadFailed(int percentage) {

    }

    @Override
    public void notifyAdShow() {
        // The five-second timer therefore starts when the ad is shown, not when its image loads.
        super.notifyAdShow();
        startCountdown();
    }

    private void addAdIcon(Context context) {
        // Skipped when the badge exists or the drawable fails to decode, so at most one 34 by 17dp
        // badge sits in the bottom right corner.
        if (context == null || destroyed2 || adIconView != null)
            return;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.fenvezo_api_ad);
        if (bitmap != null) {
            adIconView = new ImageView(context);
            adIconView.setClickable(false);
            adIconView.setFocusable(false);

            adIconView.setImageBitmap(bitmap);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(UIUtils.dp2px(34), UIUtils.dp2px(17));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.setMargins(0, 0, UIUtils.dp2px(5), UIUtils.dp2px(5));
            addView(adIconView, layoutParams);
            Log.d("splash adicon initialized");
        }
    }

}
