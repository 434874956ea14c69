/*
 * Value object that implements AdRequestInfo from a source id, source name, slot id and ad count.
 */
package com.fenvezo.sdk.bidding;

public class AdSourceInfo implements AdRequestInfo {
    private String sourceName;
    private int sourceId;
    private String slotId;

    /**
     * The short form defaults slotId to an empty string and adCount to 1.
     */
    public AdSourceInfo(int sourceId, String sourceName) {
        this(sourceId,sourceName,"",1);
    }

    @Override
    public long getTimeoutInMillis() {
        return sourceId;
    }

    @Override
    public String getRequestId() {
        return sourceName;
    }

    @Override
    public int getAdCount() {
        return adCount;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    private int adCount;
    /**
     * Values are stored as given, without checks.
     */
    public AdSourceInfo(int sourceId, String sourceName,String slotId,int adCount) {
        this.sourceId = sourceId;
        this.sourceName = sourceName;
        this.slotId=slotId;
        this.adCount=adCount;
    }
}
