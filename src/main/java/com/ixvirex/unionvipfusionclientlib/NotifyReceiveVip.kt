/*
 * Delivers the received-VIP value to every pending callback, clears the list, and posts the value
 * to the live data.
 */
package com.ixvirex.unionvipfusionclientlib

import com.fenvezo.ads.union.UnionVipClient

internal fun notifyReceiveVip(isReceiveVip: Long) {
    UnionVipClient.logVerbose("notifyReceiveVip isReceiveVip=  $isReceiveVip")
    val list = CommunicationManager.vipList.toList()
    list.forEach {
        // The Long narrows to Int here.
        it.invoke(isReceiveVip.toInt())
    }
    CommunicationManager.vipList.clear()
    CommunicationManager.hmsSupport.liveData.postValue(isReceiveVip)
}
