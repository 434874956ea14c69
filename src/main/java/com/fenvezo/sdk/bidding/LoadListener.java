package com.fenvezo.sdk.bidding;

import com.fenvezo.sdk.bidding.util.FenvezoError;

/**
 * Outcome of a load: onSuccess or onFailed with an FenvezoError.
 */
public interface LoadListener {

	public void onSuccess();

	public void onFailed(FenvezoError error);
}
