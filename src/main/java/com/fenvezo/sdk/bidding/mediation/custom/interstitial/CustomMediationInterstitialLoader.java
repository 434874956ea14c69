/*
 * Abstract base for interstitial ad adapters, built like the banner loader. loadInner stores the
 * config and the load callback and then calls load. The adapter reports the load result through
 * callLoadSuccess or callLoadFailed. The class also implements VideoAdEventListener2, so the
 * adapter reports show, click, close, errors and video playback through its own overrides. Each of
 * these passes the event to the listener set by setActionCallback, or drops it if none is set.
 */
package com.fenvezo.sdk.bidding.mediation.custom.interstitial;

import android.app.Activity;
import android.content.Context;

import com.fenvezo.sdk.bidding.BiddingAdInstance;
import com.fenvezo.sdk.bidding.LoadCallback2;
import com.fenvezo.sdk.bidding.VideoAdEventListener2;
import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;

public abstract class CustomMediationInterstitialLoader extends BiddingAdInstance implements VideoAdEventListener2 {

    /**
     * Receives every ad and video event passed on by the overrides below; while it is null, those
     * events are dropped.
     */
    private VideoAdEventListener2 actionCallback;
    private LoadCallback2 loadCallback;
    private ICustomMediationAdConfig adConfig;

    @Override
    public void callAdClick() {
        if (actionCallback != null) {
            actionCallback.callAdClick();
        }
    }

    @Override
    public void callAdClose() {
        if (actionCallback != null) {
            actionCallback.callAdClose();
        }
    }

    @Override
    public void callAdError(int code, String error) {
        if (actionCallback != null) {
            actionCallback.callAdError(code, error);
        }
    }

    @Override
    public void callAdShow() {
        if (actionCallback != null) {
            actionCallback.callAdShow();
        }
    }

    /**
     * Load results go to loadCallback, not to actionCallback, so they reach only the listener
     * given to loadInner.
     */
    public void callLoadFailed(int code, String error) {
        if (loadCallback != null) {
            loadCallback.callLoadFailed(code, error);
        }
    }

    public void callLoadSuccess() {
        if (loadCallback != null) {
            loadCallback.callLoadSuccess();
        }
    }

    /**
     * The progress values are passed through unchanged, for example current 3000 of total 15000.
     */
    @Override
    public void callProgressUpdate(long current, long total) {
        if (actionCallback != null) {
            actionCallback.callProgressUpdate(current, total);
        }
    }

    @Override
    public void callVideoAdComplete() {
        if (actionCallback != null) {
            actionCallback.callVideoAdComplete();
        }
    }

    @Override
    public void callVideoAdStartPlay() {
        if (actionCallback != null) {
            actionCallback.callVideoAdStartPlay();
        }
    }

    @Override
    public void callVideoError(int code, String error) {
        if (actionCallback != null) {
            actionCallback.callVideoError(code, error);
        }
    }

    @Override
    public void callVideoLoad() {
        if (actionCallback != null) {
            actionCallback.callVideoLoad();
        }
    }

    /**
     * With no config stored yet, this returns 0, so isClientBidding is false before the first
     * loadInner.
     */
    public final int getBiddingType() {
        return adConfig != null ? adConfig.getBiddingType() : 0;
    }

    /**
     * Only bidding type 1 counts as client bidding; any other value, including the default 0,
     * gives false.
     */
    public final boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    /**
     * 拉取广告：
     * 1. 在该方法中触发广告拉取。
     * 2. 加载成功时回调 {@link #callLoadSuccess()}。
     * 3. 加载失败时回调 {@link #callLoadFailed(int, String)}。
     */
    public abstract void load(Context context, FenvezoAdRequest request, ICustomMediationAdConfig config);

    /**
     * 将缓存的广告展示在 Activity 内：
     * 1. 在该方法中完成广告展示。
     * 2. 在广告展示时回调 {@link #callAdShow()}。
     * 3. 出现异常时回调 {@link #callAdError(int, String)}。
     */
    public abstract void showAd(Activity activity);

    /**
     * @see #showAd(Activity)
     */
    public abstract boolean isValid();

    /**
     * The config and callback are stored before load, so a result reported synchronously from
     * inside load still reaches the callback.
     */
    public final void loadInner(Context context, FenvezoAdRequest request, ICustomMediationAdConfig config, LoadCallback2 loadCallback) {
        this.adConfig = config;
        this.loadCallback = loadCallback;
        load(context, request, config);
    }

    /**
     * Can be replaced at any time; events after the change go to the new listener, and passing
     * null stops forwarding.
     */
    public final void setActionCallback(VideoAdEventListener2 interactionCallback) {
        this.actionCallback = interactionCallback;
    }
}
