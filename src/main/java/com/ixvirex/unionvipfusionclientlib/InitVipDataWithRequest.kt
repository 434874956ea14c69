package com.ixvirex.unionvipfusionclientlib

import com.fenvezo.ads.union.UnionVipClient

/**
 * 初始化Vip数据
 */
internal inline fun initVipDataWithRequest(vipPkg: String, request: Boolean) {
    UnionVipClient.logVerbose("initVipData: mSupportHmsAndVip=${CommunicationManager.isHmsAndVipSupported()}")

    // Runs on every call, before any cached VIP data is applied.
    CommunicationManager.requestSdkServerTime()

    // Static init runs only when data for vipPkg is already cached.
    CommunicationManager.vipDataMap[vipPkg]?.let {
        CommunicationManager.initVipDataStatic(vipPkg, it, request)
    }

    // Asks for the service only once per vipPkg, as long as its entry in requestedServices stays
    // set.
    if (CommunicationManager.requestedServices[vipPkg] == null) {
        CommunicationManager.requestVipData(vipPkg)
    }
}
