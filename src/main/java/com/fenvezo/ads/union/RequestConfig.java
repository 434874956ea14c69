/*
 * Holds the options for an ad request as plain mutable fields, exposed through RequestSettings
 * getters and setters and filled fluently by the nested Builder. needLoad, skipAllowed,
 * allowClose, replayAllowed and isMonitorEnabled start true. The other flags start false, the ints
 * start at 0 and the references start at null. getMode and isSilent return constants rather than
 * fields. value can be set only through its public field.
 */
package com.fenvezo.ads.union;

import org.json.JSONObject;

public class RequestConfig implements RequestSettings {

    public boolean initialized;
    public boolean realtime;
    public boolean cacheable;
    public boolean skipCache;
    /**
     * These defaults apply both to direct construction and to the Builder, which starts from a new
     * instance.
     */
    public boolean needLoad = true;
    public boolean skipAllowed = true, allowClose = true, replayAllowed = true;
    public boolean isMonitorEnabled = true;
    /**
     * Stays 0 unless set through the Builder or the field; no setter in this class changes it.
     */
    public int timeoutMs;
    public int adType, subType;
    public JSONObject extraJson;
    public Object extraPayload;
    /**
     * Set only through setListener or the field; the Builder has no option for it.
     */
    public RequestListener listener = null;
    public Object value;

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    @Override
    public int getMode() {
        // Always 1, independent of any field or Builder option.
        return 1;
    }

    @Override
    public boolean isCacheable() {
        return cacheable;
    }

    @Override
    public boolean isRealtime() {
        return realtime;
    }

    @Override
    public boolean isReplayAllowed() {
        return replayAllowed;
    }

    @Override
    public int getAdType() {
        return adType;
    }

    @Override
    public void setNeedLoad(boolean needLoad) {
        this.needLoad = needLoad;
    }

    @Override
    public boolean isCloseAllowed() {
        return allowClose;
    }

    public void setPayload(Object payload) {
        this.extraPayload = payload;
    }

    public void setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    @Override
    public void setSubType(int type) {
        this.subType = type;
    }

    @Override
    public boolean shouldSkipCache() {
        return skipCache;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public int getSubType() {
        return subType;
    }

    public boolean isMonitorEnabled() {
        return isMonitorEnabled;
    }

    @Override
    public void setSkipAllowed(boolean skipAllowed) {
        this.skipAllowed = skipAllowed;
    }

    @Override
    public void setAdType(int type) {
        this.adType = type;
    }

    public RequestListener getListener() {
        return listener;
    }

    @Override
    public boolean isSkipAllowed() {
        return skipAllowed;
    }

    @Override
    public Object getExtraPayload() {
        return extraPayload;
    }

    @Override
    public boolean isNeedLoad() {
        return needLoad;
    }

    @Override
    public JSONObject getExtraJson() {
        return extraJson;
    }

    @Override
    public int getTimeoutMs() {
        return timeoutMs;
    }

    @Override
    public boolean isSilent() {
        // Always false, independent of any field.
        return false;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    public void setMonitorEnabled(boolean isMonitorEnabled) {
        this.isMonitorEnabled = isMonitorEnabled;
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    public static final class Builder {
        /**
         * The Builder writes straight into this one config, and build returns that same object, so
         * a builder call made after build changes the config already returned.
         */
        public RequestConfig config = new RequestConfig();

        public Builder initialized(boolean initialized) {
            // Goes through setInitialized, whereas the other builder methods assign fields
            // directly.
            config.setInitialized(initialized);
            return this;
        }

        public Builder timeoutMs(int timeoutMs) {
            config.timeoutMs = timeoutMs;
            return this;
        }

        /**
         * Returns the builder without touching the config; cacheable(boolean) is the method that
         * sets the field.
         */
        public Builder cacheableNoop(boolean cacheable) {
            return this;
        }

        public Builder realtime(boolean realtime) {
            config.realtime = realtime;
            return this;
        }

        public Builder subType(int subType) {
            config.subType = subType;
            return this;
        }

        public Builder skipCache(boolean skipCache) {
            config.skipCache = skipCache;
            return this;
        }

        public Builder cacheable(boolean cacheable) {
            config.cacheable = cacheable;
            return this;
        }

        public Builder adType(int type) {
            config.adType = type;
            return this;
        }

        public Builder allowClose(boolean isClose) {
            config.allowClose = isClose;
            return this;
        }

        public Builder allowSkip(boolean canSkip) {
            config.skipAllowed = canSkip;
            return this;
        }

        public Builder allowReplay(boolean canReplay) {
            config.replayAllowed = canReplay;
            return this;
        }

        public Builder needLoad(boolean needLoad) {
            config.needLoad = needLoad;
            return this;
        }

        public Builder extraPayload(Object infoPayload) {
            config.extraPayload = infoPayload;
            return this;
        }

        public Builder extraJson(JSONObject extraJson) {
            config.extraJson = extraJson;
            return this;
        }

        public Builder monitorEnabled(boolean isMonitorEnabled) {
            this.config.isMonitorEnabled = isMonitorEnabled;
            return this;
        }

        public RequestConfig build() {
            return this.config;
        }
    }
}
