/*
 * Orders bidding ad wrappers by price from highest to lowest, with equal prices comparing as 0.
 */
package com.fenvezo.sdk.bidding;

import java.util.Comparator;

class PriceDescComparator implements Comparator<BiddingAdWrapper> {

    @Override
    public int compare(BiddingAdWrapper o1, BiddingAdWrapper o2) {
        if (o1.getPrice() > o2.getPrice()) {
            return -1;
        } else if (o1.getPrice() < o2.getPrice()) {
            return 1;
        } else {
            return 0;
        }
    }
}
