/*
 * Banner counterpart of AdStatusListener; the click method here is onAdClicked, which BannerAdView
 * calls on touch-up.
 */
package com.fenvezo.sdk.union;

import com.fenvezo.sdk.union.util.ClickPath;
import com.fenvezo.sdk.union.util.FenvezoError;

/**
 * 横幅广告View的回调
 */
public interface BannerAdCallback extends AdEventListener {

    void onRenderSuccess();

    void onRenderFail(FenvezoError error);

    void onAdClicked(ClickPath path);
}
