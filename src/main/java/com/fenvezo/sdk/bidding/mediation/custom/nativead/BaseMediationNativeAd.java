package com.fenvezo.sdk.bidding.mediation.custom.nativead;

import com.fenvezo.sdk.bidding.BiddingAdInstance;

/**
 * Base for custom-mediation native ads; subclasses fix whether the ad is express (template) or
 * self-render.
 */
public abstract class BaseMediationNativeAd extends BiddingAdInstance {

    /**
     * 是否是模板 native express ad false：自渲染 true：模板
     */
    public abstract boolean isNativeExpressAd();
}
