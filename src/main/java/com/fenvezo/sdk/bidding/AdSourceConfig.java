/*
 * Mutable per-source configuration: identity comes from the constructor, plus package-visible
 * settings with defaults and a few flag accessors that compare integer codes.
 */
package com.fenvezo.sdk.bidding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdSourceConfig {
    int sourceId = -1;
    String slotId;

    public AdSourceConfig(int sourceId, String adSourceName, String slotId) {
        this.sourceId=sourceId;
        this.adSourceName=adSourceName;
        this.slotId=slotId;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    /**
     * biddingMode 2 means server bidding and 1 means client bidding; with the default of 1 a new
     * config is client bidding, and any other value makes both checks false.
     */
    public final boolean isServerBidding() {
        return biddingMode == 2;
    }

    public final boolean isClientBidding() {
        return biddingMode == 1;
    }

    public final String getSlotId() {
        return slotId;
    }
    String adSourceName = "";
    String extraInfo = "";
    int biddingMode = 1;
    int enabledFlag;
    int fillMode = 0;
    int renderMode = 2;
    int fallbackMode = 2;
    int priorityLevel;
    int weight = 1;
    int minPrice ;
    int maxPrice ;

    Map<Long, CallPath> callPathMap = new HashMap<>();

    int loadLimit;
    int timeoutMs;
    long loadTimeoutMs = 5000;
    int refreshInterval;
    List<AdSlotRequest> pendingAds = new ArrayList<>();
    int retryLimit = 3;
    long delayMs = 3000;
    long intervalMs = 3000;
    long expireMs = 10000;
    int maxConcurrent = 2;
    List<AdSlotRequest> waitingAds = new ArrayList<>();

    int sortOrder = -1;
    int groupId = -1;
    int adSlotIndex = -1;
    int displayCount;

    /**
     * enabledFlag starts at 0, so a source counts as enabled only after it is set to 1.
     */
    public boolean isEnabled() {
        return enabledFlag == 1;
    }

    /**
     * renderMode defaults to 2, so this stays false until it is set to 1.
     */
    public final boolean isRenderSingle() {
        return renderMode == 1;
    }

}
