package com.fenvezo.sdk.bidding.mediation.custom.api;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * 请求广告时提供的配置信息。
 */
public interface ICustomMediationAdConfig {
    /**
     * 广告位 ID
     */
    String getSlotId();

    /**
     * 广告样式
     */
    int getAdStyle();

    /**
     * 请求的广告数量
     */
    int getAdCount();

    /**
     * 竞价底价
     */
    int getBiddingFloorPrice();

    /**
     * 竞价类型，1 为客户端竞价
     */
    int getBiddingType();

    /**
     * 额外参数
     */
    @Nullable
    Map<String, Object> getExtraParam();
}
