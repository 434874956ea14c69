/*
 * Banner ad View. A task posted to the UI thread builds the image content, then overlays an ad
 * badge at the content's bottom-right and a close button at the top-right. Image loader callbacks
 * drive onRenderSuccess and onRenderFail, the close button drives onAdClose, and a touch listener
 * on the whole view turns each down/up pair into onAdClicked with local and screen coordinates.
 * Each asynchronous step checks isDestroyed first, and every report is null-checked against the
 * inherited ad callback.
 */
package com.fenvezo.sdk.union;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvezo.sdk.union.base.widget.AbstractAdView;
import com.fenvezo.sdk.union.util.AdUtil;
import com.fenvezo.sdk.union.util.ClickPath;
import com.fenvezo.sdk.union.util.CustomThreadUtil;
import com.fenvezo.sdk.union.util.FenvezoError;
import com.fenvezo.sdk.union.util.UIUtils;
import com.fenvezo.sdk.union.widget.AdaptImageView;

/**
 * 横幅广告View：素材图、"广告"角标与关闭按钮；触摸抬起即点击
 */
class BannerAdView extends AbstractAdView<BannerAdCallback> {

    protected final AdItem data;
    protected View content;
    /**
     * Local and screen coordinates of the last down and up events; the same arrays are reused for
     * every gesture.
     */
    private final float[] down = new float[2];
    private final float[] up = new float[2];
    private final float[] downRaw = new float[2];
    private final float[] upRaw = new float[2];

    BannerAdView(final Context context, AdItem data, BannerAdCallback callback) {
        super(context, callback);
        this.data = data;
        // 在调用方设置好监听器之后再构建，渲染结果总能送达
        CustomThreadUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The view can be destroyed before the posted task runs; in that case no children
                // are built.
                if (isDestroyed()) {
                    return;
                }
                content = buildContent(context);
                // A generated id is needed because the badge is laid out with ALIGN_BOTTOM
                // relative to the content.
                content.setId(AdUtil.generateViewId());
                addView(content, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // Added after the content so the badge and button draw above it and can refer to
                // its id.
                addDecorations(context);
            }
        });
        // Touches on the close button are consumed by its click listener and don't reach this
        // listener; the badge isn't clickable, so taps on it count as ad clicks.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleTouch(event);
            }
        });
    }

    /**
     * 图片素材，加载完成即渲染成功
     */
    protected View buildContent(Context context) {
        // Returned at once while the bitmap loads; render success is reported only after the
        // bitmap has been set.
        final ImageView image = new AdaptImageView(context);
        ImageManager.loadImage(context, data.getImageUrl(), new ImageManager.ImageListener() {
            @Override
            public void onImageLoaded(ImageResponse response, boolean isImmediate) {
                // A null response or bitmap is dropped silently, and neither success nor failure
                // is reported.
                if (isDestroyed() || response == null || response.bitmap == null) {
                    return;
                }
                image.setImageBitmap(response.bitmap);
                if (ad != null) {
                    ad.onRenderSuccess();
                }
            }

            @Override
            public void onImageError(ImageError error) {
                if (!isDestroyed() && ad != null) {
                    ad.onRenderFail(new FenvezoError(-20007, "Image loading failed"));
                }
            }
        });
        return image;
    }

    private void addDecorations(Context context) {
        ImageView badge = new ImageView(context);
        badge.setImageResource(R.drawable.fenvezo_api_ad);
        // 34×17 dp badge pinned to the content's bottom edge and the parent's right edge.
        RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(UIUtils.dp2px(34), UIUtils.dp2px(17));
        badgeParams.addRule(RelativeLayout.ALIGN_BOTTOM, content.getId());
        badgeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(badge, badgeParams);

        ImageView close = new ImageView(context);
        close.setImageResource(R.drawable.fenvezo_api_close);
        // 18×18 dp button in the top-right corner.
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(UIUtils.dp2px(18), UIUtils.dp2px(18));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(close, closeParams);
        // The view doesn't remove itself here; it only reports onAdClose.
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad != null) {
                    ad.onAdClose();
                }
            }
        });
    }

    /**
     * Stores the down position, and on up builds a ClickPath from that down, the current up and
     * the view's size, so a drag that ends inside the view also counts as a click. MOVE and CANCEL
     * are ignored, so a cancelled gesture reports no click.
     */
    private boolean handleTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            down[0] = event.getX();
            down[1] = event.getY();
            downRaw[0] = event.getRawX();
            downRaw[1] = event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            up[0] = event.getX();
            up[1] = event.getY();
            upRaw[0] = event.getRawX();
            upRaw[1] = event.getRawY();
            if (ad != null) {
                ad.onAdClicked(new ClickPath(down, up, downRaw, upRaw, getWidth(), getHeight()));
            }
        }
        // Consumes every event so the view keeps receiving the gesture through to ACTION_UP.
        return true;
    }

    /**
     * Download-state hooks required by AbstractAdView; this banner doesn't react to them, so every
     * one is empty.
     */
    @Override
    public void onIdle() {
    }

    @Override
    public void onWaiting(int progress) {
    }

    @Override
    public void onDownloading(int progress) {
    }

    @Override
    public void onDownloadPaused(int progress) {
    }

    @Override
    public void onDownloadFailed(int progress) {
    }

    @Override
    public void onDownloadFinished() {
    }

    @Override
    public void onInstalled() {
    }
}
