package com.fenvezo.sdk.bidding.mediation.custom.api;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * CustomMediationInitializer 初始化时提供的配置信息。
 */
public interface ICustomMediationInitConfig {
    /**
     * 返回 adn 的 app id
     */
    @NonNull
    String getAdnAppId();

    /**
     * 返回额外配置
     */
    Map<String, Object> getExtraInfoMap();

    /**
     * 是否为调试模式
     */
    boolean isDebug();
}
