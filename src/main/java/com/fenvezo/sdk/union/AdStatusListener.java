/*
 * Adds render-result and click callbacks, with the touch path, to the exposure and close callbacks
 * of AdEventListener.
 */
package com.fenvezo.sdk.union;

import com.fenvezo.sdk.union.util.ClickPath;
import com.fenvezo.sdk.union.util.FenvezoError;

/**
 * 广告View的渲染、点击、关闭回调
 */
public interface AdStatusListener extends AdEventListener {

    void onRenderSuccess();

    void onRenderFail(FenvezoError error);

    void onAdClick(ClickPath clickPath);
}
