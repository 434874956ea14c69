package com.fenvezo.sdk.bidding.constant;

/**
 * Reason for loss of Bidding
 */
public interface FenvezoBiddingLossReason {
    /**
     * Quotation is low
     */
    int LOW_PRICE = 1;
    /**
     * No AD
     */
    int NO_AD = 2;
    /**
     * Did not take part in the competition
     */
    int NOT_COMPETITION = 3;
    /**
     * Other reason
     */
    int OTHER = 4;
}
