/*
 * Asks CommunicationManager for meal-expiry info for vipPkg, but only when
 * UnionVipClient.shouldRequestMealExpire approves for this app's context and id.
 */
package com.ixvirex.unionvipfusionclientlib

import com.fenvezo.ads.union.UnionVipClient
import com.ixvirex.unionvipfusionclientlib.data.MealExpire

internal suspend fun postAiMealExpireData(vipPkg: String, mealExpire: MealExpire) {
    UnionVipClient.logDebug("postAiMealExpireData start vipPkg=$vipPkg,vipExpireTime=${mealExpire.vipExpireTime}")
    // These keys match the ones in postMealExpireTask, but this path cancels no service and reads
    // mealExpire only for logging.
    val configQueryTimeStat = "vip_request_mealExpire_time"
    val serverRequestTimeStat = "vip_server_request_mealExpire_time"
    val context = CommunicationManager.mContext
    val appId = CommunicationManager.hmsSupport.appId
    if (UnionVipClient.shouldRequestMealExpire(context, appId, configQueryTimeStat, serverRequestTimeStat)) {
        UnionVipClient.logDebug(" postAiMealExpireData requestMealExpireInfo")
        CommunicationManager.requestMealExpireInfo(vipPkg)
    }
}
