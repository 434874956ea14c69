/*
 * Base for a custom native ad loader. loadInner stores the slot config and the list callback, then
 * delegates to the subclass's load, which later reports through callLoadSuccess or callLoadFailed.
 * The stored config also drives isNativeExpressAd and the bidding-type checks, so those return
 * their defaults (template, waterfall) until loadInner has run.
 */
package com.fenvezo.sdk.bidding.mediation.custom.nativead;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.AdListCallback;
import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;

import java.util.List;

public abstract class CustomMediationNativeLoader {

    private ICustomMediationAdConfig adConfig; // 广告位配置

    protected AdListCallback<BaseMediationNativeAd> loadCallback;

    /**
     * 【接入方必须实现】拉取广告
     */
    public abstract void load(Context context, FenvezoAdRequest request, ICustomMediationAdConfig adConfig);

    /**
     * 保存配置和回调后拉取广告
     */
    public final void loadInner(Context context, FenvezoAdRequest request,
                                ICustomMediationAdConfig adConfig, AdListCallback<BaseMediationNativeAd> loadCallback) {
        // Stored before load runs, so a subclass that reports synchronously inside load already
        // finds the callback and config in place; calling load directly leaves them as they were.
        this.adConfig = adConfig;
        this.loadCallback = loadCallback;
        load(context, request, adConfig);
    }

    /**
     * 是否是模板广告，无广告位配置时视为模板
     *
     * @return true：模板，false：自渲染
     */
    public boolean isNativeExpressAd() {
        // Only style 2 means template, e.g. style 1 returns false, while a null config returns
        // true.
        return adConfig == null || adConfig.getAdStyle() == 2;
    }

    /**
     * 将拉取广告成功的结果回调
     */
    public void callLoadSuccess(@NonNull List<BaseMediationNativeAd> sortedResult) {
        if (loadCallback != null) {
            loadCallback.onAdsLoaded(sortedResult);
        }
    }

    /**
     * 将拉取广告失败的结果回调
     */
    public void callLoadFailed(int errorCode, String reason) {
        if (loadCallback != null) {
            loadCallback.callLoadFailed(errorCode, reason);
        }
    }

    /**
     * 获取竞价方式，无广告位配置时为 0（waterfall）
     */
    public final int getBiddingType() {
        if (adConfig != null) {
            return adConfig.getBiddingType();
        } else {
            return 0;
        }
    }

    public final boolean isWaterfall() {
        // Type 0 is waterfall; with no stored config getBiddingType also yields 0, so this returns
        // true.
        return getBiddingType() == 0;
    }

    public final boolean isClientBidding() {
        // Only type 1 counts as client bidding; 0 or any other value returns false.
        return getBiddingType() == 1;
    }
}
