/*
 * Base type for bidding ads: each reports its bid price and receives win or loss notices carrying
 * prices and a reason code.
 */
package com.fenvezo.sdk.bidding;

import com.fenvezo.sdk.bidding.base.AbstractFenvezoAd;

public abstract class BiddingAdInstance extends AbstractFenvezoAd {

    /**
     * 获取广告竞价价格
     */
    public abstract int getBiddingPrice();

    /**
     * 竞胜通知
     */
    public abstract void winBidding(long price, long secondPrice);

    /**
     * 竞败通知
     */
    public abstract void lostBidding(long price, int reason);
}
