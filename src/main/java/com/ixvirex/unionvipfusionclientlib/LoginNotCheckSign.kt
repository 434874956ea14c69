/*
 * Like login, but gets its server from requestNotCheckSign, then hands data to prepare.
 */
package com.ixvirex.unionvipfusionclientlib

import com.fenvezo.ads.union.CommunicationServer
import com.fenvezo.ads.union.UnionVipClient

/**
 * 注册服务（不检测签名）
 */
internal inline fun loginNotCheckSign(data: String) {
    // The message and rom arguments are ignored.
    CommunicationManager.requestNotCheckSign { server: CommunicationServer?, _: String, _: String? ->
        UnionVipClient.logDebug("loginNotCheckSign =  $server, $data")
        server?.prepare(data)
    }
}
