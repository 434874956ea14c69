/*
 * Refreshes the server timestamp at most once every three minutes: when serverTime is negative or
 * more than 180000 ms from now, it records now and fetches the timestamp on IO.
 */
package com.ixvirex.unionvipfusionclientlib

import com.fenvezo.ads.union.UnionVipClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.abs

internal suspend fun CommunicationManager.communicationManagerRequestSdkServerTime1() {
    val now = System.currentTimeMillis()
    if (serverTime < 0 || abs(now - serverTime) > 3 * 60 * 1000L) {
        setServerTime(now)
        withContext(Dispatchers.IO) {
            hmsSupport.timestamp = (UnionVipClient.fetchServerTime(hmsSupport.serverUrl, mContext.packageName))
        }
    }
}
