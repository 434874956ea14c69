/*
 * Collects the adapter entries to be aggregated. The Builder appends one AdSourceInfo to a list
 * for each addMediation call, in call order, and keeps an optional extra-info map beside it. The
 * private constructor starts both as empty collections, so both getters return non-null until a
 * setter stores null.
 */
package com.fenvezo.sdk.bidding.config;

import com.fenvezo.sdk.bidding.AdRequestInfo;
import com.fenvezo.sdk.bidding.AdSourceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 配置需要添加的adn聚合对象
 * <p>
 */
public class FenvezoMediationConfig {
    private List<AdRequestInfo> mediationInfoList;
    private Map<String, Object> extraInfoMap;

    private FenvezoMediationConfig() {
        mediationInfoList = new ArrayList<>();
        extraInfoMap = new HashMap<>();
    }

    /**
     * Returns the live list, so callers can change the entries directly.
     */
    public List<AdRequestInfo> getMediationInfoList() {
        return mediationInfoList;
    }

    /**
     * Replaces the map reference; passing null makes getExtraInfoMap return null.
     */
    public void setExtraInfoMap(Map<String, Object> extraInfoMap) {
        this.extraInfoMap = extraInfoMap;
    }

    public Map<String, Object> getExtraInfoMap() {
        return extraInfoMap;
    }

    /**
     * 构建AdroiMediationConfig的构建器
     */
    public static class Builder {
        private FenvezoMediationConfig config = new FenvezoMediationConfig();

        /**
         * 添加一个适配器配置对象到config
         *
         * @param adSourceInfoId adn 代码
         * @param clazzName      适配器类名
         * @return this
         */
        public Builder addMediation(int adSourceInfoId, String clazzName) {
            // Duplicates are not checked, so adding the same id twice gives two entries.
            config.mediationInfoList.add(new AdSourceInfo(adSourceInfoId, clazzName));
            return this;
        }

        /**
         * 用于构建AdroiMediationConfig对象
         *
         * @return FenvezoMediationConfig对象
         */
        public FenvezoMediationConfig build() {
            return config;
        }

        public Builder setExtraMap(Map<String, Object> extraInfoMap) {
            this.config.extraInfoMap = extraInfoMap;
            return this;
        }
    }
}
