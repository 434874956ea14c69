/*
 * Implements ICustomMediationAdConfig by returning values set once in the constructor: slot id, ad
 * style, bidding type, floor price, ad count and optional extra parameters.
 */
package com.fenvezo.sdk.bidding;

import androidx.annotation.Nullable;

import com.fenvezo.sdk.bidding.mediation.custom.api.ICustomMediationAdConfig;

import java.util.Map;

public class CustomAdConfig implements ICustomMediationAdConfig {
    private int adCount;
    private int adStyle;
    private int biddingType;
    private int biddingFloorPrice;
    private Map<String, Object> extraParam;
    private String slotId;

    /**
     * extraParam may be null and is kept by reference, so later changes to the caller's map show
     * through getExtraParam.
     */
    public CustomAdConfig(String slotId, int adStyle,int biddingType,int biddingFloorPrice,int adCount, @Nullable Map<String, Object> extraParam) {
        this.slotId=slotId;
        this.adStyle=adStyle;
        this.biddingType=biddingType;
        this.biddingFloorPrice=biddingFloorPrice;
        this.adCount=adCount;
        this.extraParam=extraParam;
    }

    @Override
    public int getAdCount() {
        return adCount;
    }

    @Override
    public int getAdStyle() {
        return adStyle;
    }

    @Override
    public int getBiddingFloorPrice() {
        return biddingFloorPrice;
    }

    @Override
    public int getBiddingType() {
        return biddingType;
    }

    @Nullable
    @Override
    public Map<String, Object> getExtraParam() {
        return extraParam;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }
}
