/*
 * The values an ad request exposes: mode, ad type and subtype, cache, skip and close flags, a
 * timeout and extra payloads. Ad type, subtype, need-load and skip-allowed are the values that can
 * be set.
 */
package com.fenvezo.ads.union;

import org.json.JSONObject;

/**
 * Settings of an ad request; RequestConfig is the one kind.
 */
public interface RequestSettings {
    int getMode();

    boolean isCacheable();

    boolean isRealtime();

    boolean isReplayAllowed();

    int getAdType();

    void setNeedLoad(boolean needLoad);

    boolean isCloseAllowed();

    void setSubType(int type);

    boolean shouldSkipCache();

    Object getValue();

    int getSubType();

    void setSkipAllowed(boolean skipAllowed);

    void setAdType(int type);

    boolean isSkipAllowed();

    Object getExtraPayload();

    boolean isNeedLoad();

    JSONObject getExtraJson();

    int getTimeoutMs();

    boolean isSilent();

    boolean isInitialized();
}
