/*
 * Root view of one interstitial ad. On the UI thread it clears itself and builds either a video ad
 * child (ad type 4) or a plain image layout. It then installs a touch listener that turns each
 * press and release into a ClickPath. Video ads use InterstitialVideoAdView2 for video type 1 and
 * InterstitialVideoAdView1 otherwise, and that child also serves as the IAdVideoController. Video
 * listeners may be set before or after the UI-thread build, because they are stored in fields and
 * passed on to the child once it exists.
 */
package com.fenvezo.sdk.union.interstitial;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvezo.sdk.union.AdInfo;
import com.fenvezo.sdk.union.AdStatusListener;
import com.fenvezo.sdk.union.ImageManager;
import com.fenvezo.sdk.union.ImageError;
import com.fenvezo.sdk.union.ImageResponse;
import com.fenvezo.sdk.union.R;
import com.fenvezo.sdk.union.api.IAdVideoController;
import com.fenvezo.sdk.union.base.listener.BaseVideoAdListener;
import com.fenvezo.sdk.union.base.listener.VideoAdReportListener;
import com.fenvezo.sdk.union.base.widget.AbstractAdView;
import com.fenvezo.sdk.union.interstitial.api.IInterstitialAd;
import com.fenvezo.sdk.union.util.AdUtil;
import com.fenvezo.sdk.union.util.FenvezoError;
import com.fenvezo.sdk.union.util.ClickPath;
import com.fenvezo.sdk.union.util.CustomThreadUtil;
import com.fenvezo.sdk.union.util.UIUtils;
import com.fenvezo.sdk.union.widget.AdaptImageView;

class InterstitialVideoView extends AbstractAdView<AdStatusListener> {

    private ImageView adImage;
    private ImageView closeButton;
    /**
     * Reused buffers for the latest gesture: positions relative to this view and raw screen
     * positions, for press and release.
     */
    private final float[] downPosLocal = new float[2];
    private final float[] upPosLocal = new float[2];
    private final float[] downPosRaw = new float[2];
    private final float[] upPosRaw = new float[2];

    private AdInfo adInfo;
    private IInterstitialAd interstitialAd;

    /**
     * Stays null for image ads, when video info is missing, and until the UI-thread build has run.
     */
    private InterstitialBaseVideoAdView videoAdView = null;
    private IAdVideoController videoController;

    public InterstitialVideoView(final Context context, IInterstitialAd interstitialAd, AdInfo adInfo, AdStatusListener listener) {
        super(context, listener);
        this.interstitialAd = interstitialAd;
        this.adInfo = adInfo;

        // Children are built inside a UI-thread runnable, so code that runs right after the
        // constructor may find no children yet.
        CustomThreadUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                InterstitialVideoView.this.removeAllViews();
                // 类型 4 使用视频广告视图，其余使用图片布局
                if (adInfo.getAdType() == 4) {
                    InterstitialVideoView.this.createVideoView(context);
                } else {
                    buildLayout(context);
                    bindImage(context);
                }
                // The touch listener is installed in both branches, so image and video ads report
                // clicks through the same path.
                InterstitialVideoView.this.setupTouchListener();
            }
        });

    }

    private void createVideoView(Context context) {
        if (adInfo.getVideoInfo() != null) {
            // Video type 1 selects the square-frame variant; every other type gets the variant 1
            // layout.
            if (adInfo.getVideoInfo().getType() == 1) {
                videoAdView = new InterstitialVideoAdView2(context);
            } else {
                videoAdView = new InterstitialVideoAdView1(context);
            }
            videoController = videoAdView;
            // bind sizes and fills the child; listeners stored earlier are applied after it, which
            // covers setters called before this ran.
            videoAdView.bind(context, interstitialAd, adInfo, ad);

            if (videoAdListener != null) {
                videoAdView.setVideoAdListener(videoAdListener);
            }
            if (videoReportListener != null) {
                videoAdView.setVideoAdReportListener(videoReportListener);
            }
            addView(videoAdView);
            // Render success is reported as soon as the child is added, before any video has
            // loaded.
            if (ad != null) {
                ad.onRenderSuccess();
            }
        } else {
            // Without video info nothing is added, and a render failure with code -20010 is
            // reported instead.
            if (ad != null) {
                ad.onRenderFail(new FenvezoError(-20010, "video info error"));
            }
        }
    }

    private boolean handleTouch(View view, MotionEvent motionEvent) {
        // Only press and release are handled; move and cancel are ignored, so a cancelled gesture
        // produces no click.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPosLocal[0] = motionEvent.getX();
                downPosLocal[1] = motionEvent.getY();
                UIUtils.getDescendantCoordinateRelativeToSelf(this, this, downPosLocal);
                downPosRaw[0] = motionEvent.getRawX();
                downPosRaw[1] = motionEvent.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                upPosLocal[0] = motionEvent.getX();
                upPosLocal[1] = motionEvent.getY();
                UIUtils.getDescendantCoordinateRelativeToSelf(this, this, upPosLocal);
                upPosRaw[0] = motionEvent.getRawX();
                upPosRaw[1] = motionEvent.getRawY();
                // Every release builds a ClickPath from both positions and this view's size,
                // however far the finger moved.
                if (ad != null) {
                    ClickPath fenvezoClickPath = new ClickPath(downPosLocal, upPosLocal, downPosRaw,
                            upPosRaw, getWidth(), getHeight());
                    ad.onAdClick(fenvezoClickPath);
                }
                break;
        }
        // Returning true for every event, including the press, keeps the release coming to this
        // listener; it also means this view consumes all of its touches.
        return true;
    }


    /**
     * Image layout: the image wraps its content, and a 32dp-wide badge sits at its bottom-start
     * with a 10dp inset. An 18dp close button sits at the parent's top-end with 10dp margins. The
     * generated ids let the badge's alignment rules point at the image.
     */
    private void buildLayout(Context context) {
        adImage = new AdaptImageView(context);
        adImage.setId(AdUtil.generateViewId());
        RelativeLayout.LayoutParams adImageLParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        addView(adImage, adImageLParams);

        ImageView iconView = new ImageView(context);
        iconView.setId(AdUtil.generateViewId());
        iconView.setImageResource(R.drawable.fenvezo_api_ad);
        RelativeLayout.LayoutParams iconViewParams = new RelativeLayout.LayoutParams(UIUtils.dp2px(32), RelativeLayout.LayoutParams.WRAP_CONTENT);
        iconViewParams.setMargins(UIUtils.dp2px(10), 0, 0, UIUtils.dp2px(10));
        iconViewParams.addRule(RelativeLayout.ALIGN_START, adImage.getId());
        iconViewParams.addRule(RelativeLayout.ALIGN_BOTTOM, adImage.getId());
        addView(iconView, iconViewParams);

        closeButton = new ImageView(context);
        RelativeLayout.LayoutParams closeButtonLParams = new RelativeLayout.LayoutParams(UIUtils.dp2px(18),
                UIUtils.dp2px(18));
        closeButtonLParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        closeButtonLParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        int margin = UIUtils.dp2px(10);
        closeButtonLParams.setMargins(margin, margin, margin, margin);
        closeButton.setImageResource(R.drawable.fenvezo_api_close);
        addView(closeButton, closeButtonLParams);
    }

    private void bindImage(Context context) {

        // The close tap only calls onAdClose on ad; dismissal is left to whoever handles that
        // callback.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad != null) {
                    ad.onAdClose();
                }
            }
        });

        ImageManager.loadImage(context, adInfo.getImageUrl(),
                new ImageManager.ImageListener() {
                    @Override
                    public void onImageError(ImageError error) {
                        // Results that arrive after this view is destroyed are dropped without any
                        // report.
                        if(isDestroyed()){
                            return;
                        }
                        if (ad != null) {
                            ad.onRenderFail(new FenvezoError(-20007, "Image loading failed"));
                        }
                    }

                    @Override
                    public void onImageLoaded(ImageResponse response,
                                              boolean isImmediate) {
                        if (isDestroyed()) {
                            return;
                        }
                        // A response without a bitmap reports neither success nor failure; when
                        // there is one, success is reported before the bitmap is set.
                        if (response != null && response.bitmap != null) {
                            if (ad != null) {
                                ad.onRenderSuccess();
                            }
                            if (adImage != null) {
                                adImage.setImageBitmap(response.bitmap);
                            }
                        }
                    }
                });

    }

    /**
     * 获取插播广告的视频控制器
     */
    public IAdVideoController getVideoController() {
        return videoController;
    }

    private VideoAdReportListener videoReportListener;
    private BaseVideoAdListener videoAdListener;

    /**
     * 设置视频广告监听器
     */
    public void setVideoAdListener(BaseVideoAdListener listener) {
        // Stored so createVideoView can apply it later, and forwarded at once if the child already
        // exists.
        videoAdListener = listener;
        if (videoAdView != null) {
            videoAdView.setVideoAdListener(listener);
        }
    }

    /**
     * 视频广告上报监听器
     */
    public void setVideoAdReportListener(VideoAdReportListener listener) {
        // Same pattern as the video listener: stored for a later build, forwarded now if the child
        // exists.
        videoReportListener = listener;
        if (videoAdView != null) {
            videoAdView.setVideoAdReportListener(listener);
        }
    }

    private void setupTouchListener() {
        setOnTouchListener((v, event) -> handleTouch(v, event));
    }

    /**
     * All the download-state callbacks here are no-ops; this view does not react to download
     * progress.
     */
    @Override
    public void onDownloadFailed(int progress) {

    }

    @Override
    public void onDownloading(int progress) {

    }

    @Override
    public void onDownloadPaused(int progress) {

    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onInstalled() {

    }

    @Override
    public void onDownloadFinished() {

    }

    @Override
    public void onWaiting(int progress) {

    }
}
