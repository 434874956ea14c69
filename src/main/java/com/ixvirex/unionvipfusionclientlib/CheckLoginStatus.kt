/*
 * Requests the VIP status without a signature check and calls shutdown on a non-null isVip result.
 */
package com.ixvirex.unionvipfusionclientlib

import com.fenvezo.ads.union.UnionVipClient.logDebug

/**
 * 检查VIP登录状态
 */
internal fun checkLoginStatus() {
    CommunicationManager.instance.requestNotCheckSign { isVip, _, _ ->
        logDebug("checkLoginStatus =  $isVip, ")
        isVip?.shutdown()
    }
}
