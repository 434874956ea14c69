package com.fenvezo.ads.union;

/**
 * Marks a view holder that shows an ad.
 */
public interface IAdViewHolder {
}
