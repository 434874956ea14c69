/*
 * Lays out variant 2 of the interstitial video ad, with a square frame, in the same bind() flow as
 * variant 1. bind() inflates the layout, points the inherited fields at its views, sizes the frame
 * and player from the screen width, fills the icon and text, calls initPlayer, and hooks up close
 * and mute. Close notifies the AdEventListener first and then destroys the view.
 */
package com.fenvezo.sdk.union.interstitial;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.fenvezo.sdk.union.AdEventListener;
import com.fenvezo.sdk.union.AdInfo;
import com.fenvezo.sdk.union.ImageManager;
import com.fenvezo.sdk.union.R;
import com.fenvezo.sdk.union.interstitial.api.IInterstitialAd;
import com.fenvezo.sdk.union.util.DeviceUtil;
import com.fenvezo.sdk.union.util.UIUtils;
import com.fenvezo.sdk.union.view.RoundFrameLayout;

/**
 * 插播-视频广告
 */
public class InterstitialVideoAdView2 extends InterstitialBaseVideoAdView {

    public InterstitialVideoAdView2(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.layout_interstitial_video_ad_2;
    }

    @Override
    public void bind(final Context context, IInterstitialAd listener, AdInfo response, AdEventListener adListener) {
        // Each call inflates the layout again into this view, so bind() is meant to run once per
        // instance.
        View.inflate(this.getContext(), this.getLayoutResourceId(), this);

        this.displayConfig = adListener;

        playerView = findViewById(R.id.pv_view);
        backgroundImage = findViewById(R.id.iv_bg);
        coverImage = findViewById(R.id.iv_cover);
        endCardImage = findViewById(R.id.iv_mute);
        logoImage = findViewById(R.id.iv_close);
        iconImage = findViewById(R.id.iv_logo);
        titleText = findViewById(R.id.tv_ad_title);
        descriptionText = findViewById(R.id.tv_ad_desc);
        actionText = findViewById(R.id.tv_ad_more);

        this.interstitialAd = listener;
        this.adData = response;

        // videoState is the screen width less 48dp, for example 936 px on a 1080 px screen where
        // dp2px(48) is 144.
        videoState = DeviceUtil.getRealMetrics(context).widthPixels - UIUtils.dp2px(48);

        // A non-positive width leaves all XML sizes untouched.
        if (videoState > 0) {
            RoundFrameLayout flAdVideo = findViewById(R.id.fl_ad);
            ViewGroup.LayoutParams videoAdParam = flAdVideo.getLayoutParams();
            ViewGroup.LayoutParams videoParam = playerView.getLayoutParams();
            // Unlike variant 1, the frame is a square of the full videoState size, and no corner
            // rounding is set here.
            videoAdParam.height = videoState;
            videoAdParam.width = videoState;
            if (adData != null && adData.getVideoInfo() != null && adData.getVideoInfo().getWidth() > 0 && adData.getVideoInfo().getHeight() > 0) {
                if (adData.getVideoInfo().getWidth() > adData.getVideoInfo().getHeight()) {
                    // The video box is 50dp smaller than the frame; landscape fills its width,
                    // while square and portrait fill its height. Example: box 786 px and video
                    // 720x1280 give height 786 and width 786*720/1280 = 442.125, truncated to 442.
                    videoParam.width = videoState - UIUtils.dp2px(50);
                    videoParam.height = (int) (1F * videoParam.width * adData.getVideoInfo().getHeight() / adData.getVideoInfo().getWidth());
                } else {
                    videoParam.height = videoState - UIUtils.dp2px(50);
                    videoParam.width = (int) (1F * videoParam.height * adData.getVideoInfo().getWidth() / adData.getVideoInfo().getHeight());

                }

                // The cover takes the player's computed size; when video dimensions are missing,
                // both keep their XML sizes.
                ViewGroup.LayoutParams imageParam = coverImage.getLayoutParams();
                imageParam.width = videoParam.width;
                imageParam.height = videoParam.height;
            }
        }
        if (adData != null) {

            // Player setup and text are skipped when response is null, though close and mute still
            // get listeners.
            initPlayer(context);

            if (!TextUtils.isEmpty(adData.getLogoUrl())) {
                ImageManager.displayImage(context, adData.getLogoUrl(), iconImage);
            } else {
                iconImage.setImageResource(R.drawable.fenvezo_union_interstitia_video_ad_logo);
            }
            titleText.setText(adData.getTitle());
            descriptionText.setText(adData.getDescription());
            if (adData.isDownload()) {
                actionText.setText("立即下载");
            }
        }

        // The listener is told about the close before destroy() tears the view down.
        logoImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (displayConfig != null) {
                    displayConfig.onAdClose();
                }
                destroy();
            }
        });

        endCardImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current mute state is read on each tap, so the icon always matches the
                // player after the toggle.
                if (isVideoMute()) {
                    setVideoMute(false);
                    endCardImage.setImageResource(R.drawable.fenvezo_union_interstitia_video_ad_mute_on);
                } else {
                    setVideoMute(true);
                    endCardImage.setImageResource(R.drawable.fenvezo_union_interstitia_video_ad_mute_off);
                }
            }
        });
    }
}
