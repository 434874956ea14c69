/*
 * Abstract base that a custom ad network adapter extends to load and show banner ads. The SDK
 * calls loadInner, which stores the ad config and the load callback and then calls the adapter's
 * load. The adapter reports the load result through callLoadSuccess or callLoadFailed, which pass
 * it on to that stored callback. Click, close and show events go to the listener given to
 * setActionCallback. Any report made before the matching callback is set is dropped.
 */
package com.fenvezo.sdk.bidding.mediation.custom.banner;

import android.content.Context;
import android.view.ViewGroup;

import com.fenvezo.sdk.bidding.AdInteractionListener2;
import com.fenvezo.sdk.bidding.BiddingAdInstance;
import com.fenvezo.sdk.bidding.LoadCallback2;
import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;

public abstract class CustomMediationBannerLoader extends BiddingAdInstance {
    /**
     * Set only by setActionCallback; while it is null, click, close and show reports go nowhere.
     */
    private AdInteractionListener2 actionCallback;
    private LoadCallback2 loadCallback;
    /**
     * Stored by loadInner and read by getBiddingType; it stays null until the first load.
     */
    private ICustomMediationAdConfig adConfig;

    /**
     * 回调广告点击。
     */
    public void callAdClick() {
        if (actionCallback != null) {
            actionCallback.callAdClick();
        }
    }

    /**
     * 回调广告关闭。
     */
    public void callAdClose() {
        if (actionCallback != null) {
            actionCallback.callAdClose();
        }
    }

    /**
     * 回调广告展示。
     */
    public void callAdShow() {
        if (actionCallback != null) {
            actionCallback.callAdShow();
        }
    }

    /**
     * 回调广告加载失败。
     *
     * @see #load(Context, FenvezoAdRequest, ICustomMediationAdConfig)
     * @see #showAd(ViewGroup)
     */
    public void callLoadFailed(int code, String error) {
        // A failure reported before loadInner has stored a callback, or after it was given null,
        // is ignored.
        if (loadCallback != null) {
            loadCallback.callLoadFailed(code, error);
        }
    }

    /**
     * 回调广告加载成功。
     */
    public void callLoadSuccess() {
        if (loadCallback != null) {
            loadCallback.callLoadSuccess();
        }
    }

    /**
     * 竞价类型，未设置配置时为 0
     */
    public final int getBiddingType() {
        return adConfig != null ? adConfig.getBiddingType() : 0;
    }

    public final boolean isClientBidding() {
        // For example, a config whose bidding type is 1 gives true; no config gives type 0, which
        // gives false.
        return getBiddingType() == 1;
    }

    /**
     * 拉取广告：
     * 1. 在该方法中触发广告拉取。
     * 2. 加载成功时回调 {@link #callLoadSuccess()}。
     * 3. 加载失败时回调 {@link #callLoadFailed(int, String)}。
     */
    public abstract void load(Context ctx, FenvezoAdRequest adRequest, ICustomMediationAdConfig config);

    /**
     * 将缓存的广告展示在指定容器内：
     * 1. 在该方法中于指定容器内完成广告展示。
     * 2. 在广告展示时回调 {@link #callAdShow()}。
     * 3. 出现异常时回调 {@link #callLoadFailed(int, String)}。
     */
    public abstract void showAd(ViewGroup viewGroup);

    /**
     * 保存配置与加载回调后调用 {@link #load(Context, FenvezoAdRequest, ICustomMediationAdConfig)}
     */
    public final void loadInner(Context context, FenvezoAdRequest request, ICustomMediationAdConfig config, LoadCallback2  loadCallback) {
        // The config and the callback are stored before load runs, so an adapter that reports its
        // result synchronously inside load still reaches the callback, and getBiddingType already
        // sees the new config.
        this.adConfig = config;
        this.loadCallback = loadCallback;
        load(context, request, config);
    }

    /**
     * 设置广告交互回调
     */
    public final void setActionCallback(AdInteractionListener2 interactionCallback) {
        this.actionCallback = interactionCallback;
    }
}
