/*
 * Template view whose media is a NativeVideoView, with the player destroyed along with the view.
 */
package com.fenvezo.sdk.union;

import android.content.Context;
import android.view.View;

import com.fenvezo.sdk.union.nativead.NativeVideoView;

/**
 * 原生模板视频广告View：素材为视频，加入View即渲染成功
 */
class NativeExpressVideoAdView extends NativeExpressAdView {

    private NativeVideoView videoView;

    NativeExpressVideoAdView(Context context, NativeExpressAdData data, NativeExpressAdCallback callback) {
        super(context, data, callback);
    }

    @Override
    protected View media(Context context) {
        videoView = new NativeVideoView(context);
        // The cast needs data to be an AdRawData; the constructor takes NativeExpressAdData, which
        // extends it.
        videoView.initializePlayer(context, (AdRawData) data);
        if (ad != null) {
            // Render success is reported as soon as the player view is created during content
            // building, before anything plays.
            ad.onRenderSuccess();
        }
        return videoView;
    }

    @Override
    public void destroy() {
        // Parent teardown first, then the player.
        super.destroy();
        if (videoView != null) {
            videoView.destroy();
        }
    }
}
