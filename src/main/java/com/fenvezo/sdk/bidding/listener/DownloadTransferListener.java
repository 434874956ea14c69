/*
 * Callback that receives network availability and returns a boolean result.
 */
package com.fenvezo.sdk.bidding.listener;

public interface DownloadTransferListener {

    boolean onTransfer(boolean isNetworkAvailable);

}
