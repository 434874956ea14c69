/*
 * Immutable SDK setup values made with the nested Builder. The builder collects the app id, the wx
 * app id, the debug flag and the OAID provider, and build copies them into a new config that has
 * no setters. Builder fields that are never set stay null or false.
 */
package com.fenvezo.sdk.union.config;

import androidx.annotation.Keep;

import com.fenvezo.sdk.union.api.OAIDProvider;

/**
 * SDK初始化配置
 */
@Keep
public class SDKInitConfig {

    private String appId;
    private String wxAppId;
    private boolean debug;
    private OAIDProvider oaidProvider;

    /**
     * Private, so a config can only come from Builder.build, and later changes to the builder do
     * not affect configs already built.
     */
    private SDKInitConfig(Builder builder) {
        appId = builder.appId;
        wxAppId = builder.wxAppId;
        debug = builder.debug;
        oaidProvider = builder.oaidProvider;
    }

    public String getAppId() {
        return appId;
    }

    public String getWXAppId() {
        return wxAppId;
    }

    public boolean isDebug() {
        return debug;
    }

    public OAIDProvider getOAIDProvider() {
        return oaidProvider;
    }

    @Keep
    public static class Builder {
        private String appId;
        private String wxAppId;
        private boolean debug;
        private OAIDProvider oaidProvider;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setWXAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setOAIDProvider(OAIDProvider oaidProvider) {
            this.oaidProvider = oaidProvider;
            return this;
        }

        /**
         * Each call returns a new config, so one builder can produce several configs with
         * different values.
         */
        public SDKInitConfig build() {
            return new SDKInitConfig(this);
        }
    }
}
