/*
 * Carries the SDK start-up settings: app id, debug flag, an optional mediation config, traffic
 * segment info, extra parameters and an OAID provider. The constructor is private, so instances
 * come only from the nested Builder, which changes one config object and returns it from build.
 * The getters hand back the stored references as they are.
 */
package com.fenvezo.sdk.bidding.config;

import androidx.annotation.Nullable;

import com.fenvezo.sdk.bidding.util.OaidProvider;

import java.util.Map;

/**
 * <p>
 * SDK初始化配置
 * <p>
 */
public class FenvezoBiddingInitConfig {
    /**
     * Empty until setAppId is called; setAppId also accepts null, so the getter can return null
     * afterwards.
     */
    private String appId = "";

    @Nullable
    private FenvezoMediationConfig mediationConfig;
    private boolean debug = false;
    private FenvezoTrafficSegmentInfo trafficSegmentInfo;
    private Map<String, Object> extraParam;
    private OaidProvider oaidProvider = null;

    /**
     * Private, so only the nested Builder can create instances.
     */
    private FenvezoBiddingInitConfig() {

    }

    public FenvezoTrafficSegmentInfo getFenvezoTrafficSegmentInfo() {
        return trafficSegmentInfo;
    }

    public String getAppId() {
        return appId;
    }

    public Map<String, Object> getExtraParam() {
        return extraParam;
    }

    public FenvezoMediationConfig getMediationConfig() {
        return mediationConfig;
    }

    public OaidProvider getOaidProvider() {
        return oaidProvider;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * 初始化配置类
     */
    public static class Builder {
        private FenvezoBiddingInitConfig config = new FenvezoBiddingInitConfig();

        /**
         * Returns the Builder's own instance, so setter calls made later still change it.
         */
        public FenvezoBiddingInitConfig build() {
            return config;
        }

        /**
         * 设置应用的appId
         *
         * @param appId 应用的appId
         */
        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setMediationConfig(FenvezoMediationConfig config) {
            this.config.mediationConfig = config;
            return this;
        }

        public Builder setFenvezoTrafficSegmentInfo(FenvezoTrafficSegmentInfo config) {
            this.config.trafficSegmentInfo = config;
            return this;
        }

        /**
         * 设置其余需要的自定义配置
         * 以key-value
         */
        public Builder setExtraParam(@Nullable Map<String, Object> extraParam) {
            // Null keeps any earlier map, whereas the other setters store null as given.
            if (extraParam != null) {
                this.config.extraParam = extraParam;
            }
            return this;
        }

        /**
         * 设置oaid获取方式
         * oaidProvider
         */
        public Builder setOaidProvider(OaidProvider oaidProvider) {
            config.oaidProvider = oaidProvider;
            return this;
        }
    }
}
