/*
 * Hands observeRemoteData the VIP live data and the support flag, with a block asking whether
 * vipPkg's VIP was received.
 */
package com.ixvirex.unionvipfusionclientlib

import com.ixvirex.unionvipfusionclientlib.data.observeRemoteData

/**
 * 判断是否领取vip
 */
internal fun isReceiveVip(vipPkg: String, callback: ((Int) -> Unit)) {
    observeRemoteData(CommunicationManager.getVipLiveData(), CommunicationManager.isHmsAndVipSupported(), {
        CommunicationManager.requestIsReceiveVip(vipPkg, callback)
    })
}
