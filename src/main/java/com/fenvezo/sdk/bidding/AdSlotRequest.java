package com.fenvezo.sdk.bidding;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.bidding.util.FenvezoError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the parameters and the runtime status of one ad-slot request within a group
 * (AdSourceConfig), in one of two modes fixed at construction: flag 0 with a server index, or flag
 * 1 with a list of values collected from loaded ads. Callers then report results into the shared
 * AdState through onAdsLoaded, onError, recordShow, markRequested and markFinished. The timeout
 * value doubles as the key into the group's call-path map, so getGroupKey and getGroupSlotName
 * depend on both the timeout and the group's map. Ad count is clamped to at least one in both
 * constructors.
 */
public class AdSlotRequest implements AdRequestInfo {

    public final String requestId;//请求ID
    public final int biddingFlag;//是竞价还是非竞价
    public final int serverIndex;//非竞价有值
    public final String slotId;//slotID
    public final Set<String> extraKeys;//多个使用逗号分隔
    /**
     * Stores the constructor's timeout in milliseconds; it is also used as the lookup key into
     * group.callPathMap and is returned by getTimeoutInMillis.
     */
    public final long expireTime;
    public int weight = 1;//权重
    public int adCount = 1;//此次拉取的数量

    private AdSourceConfig group; //所在组信息
    private AdSourceConfig parentGroup;//所在的父组信息

    /**
     * Filled only by onAdsLoaded when biddingFlag is 1; entries are appended and never cleared, so
     * repeated loads accumulate and getFirstAdId keeps returning the earliest value.
     */
    private List<Integer> adIds = new ArrayList<>();//竞价才有数据
    private final AdState state;

    //非竞价的构造函数
    public AdSlotRequest(@NonNull AdSourceConfig g, String requetId, String slotId, long timeoutInMillis, int serverIndex, String extraKeys, int weight, int adCount) {
        this.group = g;
        this.requestId = requetId;
        this.slotId = slotId;
        this.expireTime = timeoutInMillis;
        // Flag 0 marks the non-bidding mode; getFirstAdId then returns serverIndex instead of
        // reading adIds.
        this.biddingFlag = 0;
        this.serverIndex = serverIndex;
        this.extraKeys = StringUtil2.splitToNullableSet(extraKeys, ",");
        this.weight = weight;
        this.state = new AdState();
        // Clamps non-positive counts, e.g. 0 or -3 both become 1, so getAdCount never returns less
        // than 1.
        this.adCount = Math.max(1, adCount);
    }
    //竞价的构造函数
    public AdSlotRequest(@NonNull AdSourceConfig g, String requestId, String slotId, long timeoutInMillis, String extraKeys, int weight , int adCount) {
        this.group = g;
        this.requestId = requestId;
        this.slotId = slotId;
        this.expireTime = timeoutInMillis;
        // Flag 1 marks bidding mode; serverIndex is fixed at -1 because this mode takes its first
        // id from adIds.
        this.biddingFlag = 1;
        this.serverIndex = -1;
        this.extraKeys = StringUtil2.splitToNullableSet(extraKeys, ",");
        this.weight = weight;
        this.state = new AdState();
        this.adCount = Math.max(1, adCount);
    }

    /**
     * Overwrites any earlier show time and type, so only the latest show is kept in state.
     */
    public void recordShow(int type) {
        this.state.showTime = System.currentTimeMillis();
        this.state.showType = type;
    }

    public void setShowCount(int showCount) {
        this.state.showCount = showCount;
    }

    /**
     * Taken from the group's loadLimit, not from this request's adCount.
     */
    public final int getMaxAdCount() {
        return this.group.loadLimit;
    }

    public AdState getState() {
        return this.state;
    }

    public int getShowCount() {
        return this.state.showCount;
    }

    /**
     * Stays null until setParentGroup is called.
     */
    public AdSourceConfig getParentGroup() {
        return parentGroup;
    }

    /**
     * Looks up the CallPath stored under this request's timeout and asks it for the path of the
     * group's sourceId; returns an empty string when the map is null or empty or has no entry for
     * that timeout.
     */
    public String getGroupSlotName() {
        Map<Long, CallPath> callPathMap = this.group.callPathMap;
        if (callPathMap != null && !callPathMap.isEmpty()) {
            CallPath callPath = callPathMap.get(expireTime);
            if (callPath != null) {
                return callPath.getPath(this.group.sourceId);
            }
        }
        return "";
    }

    @Override
    public int getAdCount() {
        return this.adCount;
    }

    @Override
    public String getSlotId() {
        return this.slotId;
    }

    /**
     * Same lookup as getGroupSlotName, but returns the CallPath's first path; an empty string
     * covers every missing case.
     */
    public String getGroupKey() {
        Map<Long, CallPath> callPathMap = this.group.callPathMap;
        if (callPathMap != null && !callPathMap.isEmpty()) {
            CallPath callPath = callPathMap.get(expireTime);
            if (callPath != null) {
                return callPath.getFirstPath();
            }
        }
        return "";
    }

    public AdSourceConfig getGroup() {
        return this.group;
    }

    /**
     * Returns the group's refreshInterval value.
     */
    public int getGroupType() {
        return this.group.refreshInterval;
    }

    /**
     * In bidding mode with adIds still empty (no successful load yet), the result is -1; outside
     * bidding mode it is serverIndex.
     */
    public final int getFirstAdId() {
        if (isBidding()) {
            if (!this.adIds.isEmpty()) {
                return this.adIds.get(0);
            }
            return -1;
        }
        return this.serverIndex;

    }

    public final boolean isBidding() {
        return this.biddingFlag == 1;
    }

    /**
     * True exactly when biddingFlag is 0, so for any request it is the opposite of isBidding.
     */
    public final boolean isServerBidding() {
        return this.biddingFlag == 0;
    }

    /**
     * Sets the rendered flag of the shared state.
     */
    public void markRequested() {
        this.state.rendered = true;
    }

    public void markFinished() {
        this.state.finished = true;
    }

    @Override
    public String getRequestId() {
        return this.requestId;
    }

    /**
     * Only bidding requests append each wrapper's getPrice value to adIds; in either mode a null
     * list still records SUCCESS with loadedCount 0 and stamps the load time.
     */
    public void onAdsLoaded(List<BiddingAdWrapper> adSet) {
        if (adSet != null && this.biddingFlag == 1) {
            for (BiddingAdWrapper adWrapper : adSet) {
                adIds.add(adWrapper.getPrice());
            }
        }
        this.state.loadError = FenvezoError.SUCCESS;
        this.state.loadTime = System.currentTimeMillis();
        this.state.loadedCount = adSet == null ? 0 : adSet.size();
    }

    /**
     * Records the failure and time but leaves loadedCount and adIds untouched from any earlier
     * load.
     */
    public void onError(FenvezoError error) {
        this.state.loadError = error;
        this.state.loadTime = System.currentTimeMillis();
    }

    public void setExtraInfo(String extraInfo) {
        this.state.extraInfo = extraInfo;
    }

    public void setParentGroup(AdSourceConfig parentGroup) {
        this.parentGroup = parentGroup;
    }

    @Override
    public long getTimeoutInMillis() {
        return this.expireTime;
    }

    /**
     * Inner (non-static) class, so each AdState belongs to one AdSlotRequest; its fields are
     * package-private and written by the outer class's methods.
     */
    public class AdState { //广告展示状态信息
        long showTime;
        long loadTime;
        int showType;
        FenvezoError loadError;
        int showCount = 0;//缓存广告展示计数
        int loadedCount;//广告流数量
        boolean rendered = false;
        boolean finished;
        String extraInfo = null;

        public boolean isFinished() {
            return this.finished;
        }
    }

}
