/*
 * Requests meal-expiry info for vipPkg when UnionVipClient.shouldRequestMealExpire allows it for
 * these stat keys, then cancels the server for vipPkg if the meal record carries an openId.
 */
package com.ixvirex.unionvipfusionclientlib

import com.fenvezo.ads.union.CommunicationServer
import com.fenvezo.ads.union.UnionVipClient
import com.ixvirex.unionvipfusionclientlib.data.MealExpire

@Suppress("InvalidPackageDeclaration")
internal suspend fun postMealExpireTask(
    vipPkg: String,
    mealExpire: MealExpire,
    service: CommunicationServer?
) {
    UnionVipClient.logDebug("postMealExpireData start vipPkg=$vipPkg,vipExpireTime=${mealExpire.vipExpireTime}")
    val configQueryTimeStat = "vip_request_mealExpire_time"
    val serverRequestTimeStat = "vip_server_request_mealExpire_time"
    val context = CommunicationManager.mContext
    val appId = CommunicationManager.hmsSupport.appId
    // The gate and the cancel step do not depend on each other, so a declined request still
    // cancels when openId is non-empty.
    if (UnionVipClient.shouldRequestMealExpire(context, appId, configQueryTimeStat, serverRequestTimeStat)) {
        UnionVipClient.logDebug(" postMealExpireData requestMealExpireInfo")
        CommunicationManager.requestMealExpireInfo(vipPkg)
    }
    if (mealExpire.openId.isNotEmpty()) {
        // A null service skips the call.
        service?.cancel(vipPkg)
    }
}
