/*
 * Refreshes login info for vipPkg without the cache when the gate allows, then cancels the server
 * for vipPkg if an openID is present.
 */
package com.ixvirex.unionvipfusionclientlib

import com.fenvezo.ads.union.CommunicationServer
import com.fenvezo.ads.union.UnionVipClient
import com.ixvirex.unionvipfusionclientlib.data.LoginInfo

@Suppress("InvalidPackageDeclaration")
internal suspend fun postLoginInfoTask(vipPkg: String, loginInfo: LoginInfo, service: CommunicationServer?) {
    val configQueryTimeStat = "vip_request_Login_time"
    val serverRequestTimeStat = "vip_server_request_Login_time"
    val context = CommunicationManager.mContext
    val appId = CommunicationManager.hmsSupport.appId
    if (UnionVipClient.shouldRequestMealExpire(context, appId, configQueryTimeStat, serverRequestTimeStat)) {
        CommunicationManager.requestLoginInfoNoCache(vipPkg)
    }
    // An empty openID leaves the service alone, and a null service skips the cancel through the
    // safe call.
    if (loginInfo.openID.isNotEmpty()) {
        service?.cancel(vipPkg)
    }
}
