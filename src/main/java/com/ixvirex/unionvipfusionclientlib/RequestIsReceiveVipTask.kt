/*
 * Queues a callback that notifyReceiveVip later invokes once and then clears.
 */
package com.ixvirex.unionvipfusionclientlib

@Suppress("InvalidPackageDeclaration")
internal fun requestIsReceiveVipTask(function: (Int) -> Unit) {
    CommunicationManager.vipList.add(function)
}
