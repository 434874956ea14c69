/*
 * Base for a custom rewarded-video adapter. loadInner stores the slot config and a load callback
 * before calling the subclass's load, which reports back through callLoadSuccess or
 * callLoadFailed. Playback events go through the AdEventListener overrides, each forwarded to the
 * listener stored by setActionCallback and dropped while none is set. Events raised before
 * setActionCallback runs are lost, so the listener must be set before showRewardVideo starts
 * playback.
 */
package com.fenvezo.sdk.bidding.mediation.custom.reward;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.AdEventListener;
import com.fenvezo.sdk.bidding.BiddingAdInstance;
import com.fenvezo.sdk.bidding.LoadCallback2;
import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;

public abstract class CustomMediationRewardVideoLoader extends BiddingAdInstance implements AdEventListener {

    private ICustomMediationAdConfig adConfig; // 广告位配置

    private LoadCallback2 loadCallback;
    private AdEventListener actionCallback;

    public abstract boolean isVideoOk();

    public abstract void load(Context context, FenvezoAdRequest request, ICustomMediationAdConfig adConfig);

    public abstract void showRewardVideo(@NonNull Activity activity);

    /**
     * 保存配置和回调后拉取广告
     */
    public final void loadInner(Context context, FenvezoAdRequest request,
                                ICustomMediationAdConfig adConfig,
                                LoadCallback2 loadCallback) {
        // Stored before load, so a synchronous report made inside load already finds the callback.
        this.adConfig = adConfig;
        this.loadCallback = loadCallback;
        load(context, request, adConfig);
    }

    /**
     * 设置广告行为回调
     */
    public final void setActionCallback(AdEventListener listener) {
        // Replaces any earlier listener; only events raised after this call reach the new one.
        this.actionCallback = listener;
    }

    /**
     * 将拉取广告成功的结果回调
     */
    public void callLoadSuccess() {
        if (null != loadCallback) {
            loadCallback.callLoadSuccess();
        }
    }

    /**
     * 将拉取广告失败的结果回调
     */
    public void callLoadFailed(int errorCode, String errMessage) {
        if (null != loadCallback) {
            loadCallback.callLoadFailed(errorCode, errMessage);
        }
    }

    /**
     * Each forwarding override is public and not final, so a subclass that overrides one must
     * forward the event itself or the listener misses it.
     */
    @Override
    public void callAdError(int errorCode, String errorMsg) {
        if (actionCallback != null) {
            actionCallback.callAdError(errorCode, errorMsg);
        }
    }

    @Override
    public void callVideoComplete() {
        if (actionCallback != null) {
            actionCallback.callVideoComplete();
        }
    }

    @Override
    public void callAdClick() {
        if (actionCallback != null) {
            actionCallback.callAdClick();
        }
    }

    @Override
    public void callAdShow() {
        if (actionCallback != null) {
            actionCallback.callAdShow();
        }
    }

    @Override
    public void callAdClose() {
        if (actionCallback != null) {
            actionCallback.callAdClose();
        }
    }

    @Override
    public void callVideoCached() {
        if (actionCallback != null) {
            actionCallback.callVideoCached();
        }
    }

    @Override
    public void callAdReward() {
        if (actionCallback != null) {
            actionCallback.callAdReward();
        }
    }

    /**
     * 获取竞价方式，无广告位配置时为 0（waterfall）
     */
    public final int getBiddingType() {
        // With no stored config, meaning loadInner has not run yet, this yields 0.
        if (adConfig != null) {
            return adConfig.getBiddingType();
        } else {
            return 0;
        }
    }

    public final boolean isClientBidding() {
        // Only type 1 counts as client bidding; 0 or any other value returns false.
        return getBiddingType() == 1;
    }
}
