/*
 * Abstract base for custom splash ad loaders. loadInner stores the ad config and the load
 * callback, then hands off to the subclass's load. That load reports its outcome through
 * callLoadSuccess or callLoadFailed, which pass it on to the stored callback. Click, close, error
 * and show events go to the listener given to setActionCallback. Every forwarder does nothing
 * while its target is null.
 */
package com.fenvezo.sdk.bidding.mediation.custom.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.fenvezo.sdk.bidding.AdInteractionListener;
import com.fenvezo.sdk.bidding.BiddingAdInstance;
import com.fenvezo.sdk.bidding.LoadCallback2;
import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;

/**
 * 自定义开屏加载器，用于加载并展示开屏广告。
 */
public abstract class CustomMediationSplashLoader extends BiddingAdInstance implements LoadCallback2 {
    private ICustomMediationAdConfig adConfig;

    private AdInteractionListener actionCallback;
    private LoadCallback2 loadCallback;

    public void callAdClick() {
        if (actionCallback != null) {
            actionCallback.callAdClick();
        }
    }

    public void callAdClose() {
        if (actionCallback != null) {
            actionCallback.callAdClose();
        }
    }

    public void callAdError(int errorCode, String errorMsg) {
        if (actionCallback != null) {
            actionCallback.callAdError(errorCode, errorMsg);
        }
    }

    public void callAdShow() {
        if (actionCallback != null) {
            actionCallback.callAdShow();
        }
    }

    @Override
    public void callLoadFailed(int errorCode, String msg) {
        if (null != loadCallback) {
            loadCallback.callLoadFailed(errorCode, msg);
        }
    }

    @Override
    public void callLoadSuccess() {
        if (null != loadCallback) {
            loadCallback.callLoadSuccess();
        }
    }

    /**
     * Returns 0 until loadInner has stored a config, so isClientBidding is false before any load.
     */
    public final int getBiddingType() {
        return adConfig != null ? adConfig.getBiddingType() : 0;
    }

    public final boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    /**
     * The config and callback are stored before load is called, so a result reported from inside
     * load, or a getBiddingType call made during it, already sees them.
     */
    public final void loadInner(Context ctx, FenvezoAdRequest adRequest, ICustomMediationAdConfig adConfig, LoadCallback2 callback) {
        this.adConfig = adConfig;
        this.loadCallback = callback;
        load(ctx, adRequest, adConfig);
    }

    /**
     * 设置广告展示点击或关闭的回调。
     *
     * @param cb 广告展示点击或关闭的回调。
     */
    public final void setActionCallback(AdInteractionListener cb) {
        this.actionCallback = cb;
    }

    /**
     * 广告开始加载。实现时通过{@link #callLoadSuccess()}和{@link #callLoadFailed(int, String)}回调结果。
     *
     * @param activity      上下文。
     * @param adRequest     广告请求配置。
     * @param mediationConf 下发的广告配置。
     */
    public abstract void load(Context activity, FenvezoAdRequest adRequest, ICustomMediationAdConfig mediationConf);

    /**
     * 广告展示。
     *
     * @param container 容器。
     */
    public abstract void showAd(ViewGroup container);

}
