/*
 * Re-requests the local Huawei open ID for vipPkg at most once per 10 minutes, using
 * receiveVipTime as the shared timestamp.
 */
package com.ixvirex.unionvipfusionclientlib

import kotlin.math.abs

internal fun checkOpenidForResume(vipPkg:String){

    val currentTimeMillis = System.currentTimeMillis()
    // abs also fires when the clock has moved back by over 10 minutes.
    if (abs(currentTimeMillis - CommunicationManager.receiveVipTime) > 10 * 60 * 1000) {
        CommunicationManager.setReceiveVipTime(currentTimeMillis)
        CommunicationManager.instance.requestLocalHuaweiOpenId(vipPkg)
    }

}
