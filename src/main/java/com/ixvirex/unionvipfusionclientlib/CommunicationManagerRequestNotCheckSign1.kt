/*
 * Queues the caller's callback and, unless a request is recent, binds the service for vipPkg and
 * collects the results. On each non-null result it stores the service and connection, and
 * registers a listener wrapper for each vipDataMap package not yet registered. It then runs the
 * queued callbacks with the bound service and starts requestNotCheckSignTask on IO. Callbacks
 * queued while a request is recent stay pending until a later bind delivers.
 */
package com.ixvirex.unionvipfusionclientlib

import com.fenvezo.ads.union.UnionVipClient
import com.fenvezo.ads.union.CommunicationServer
import com.fenvezo.ads.union.SdkConfig
import com.fenvezo.ads.union.VipChangeListenerWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

internal suspend fun CommunicationManager.communicationManagerRequestNotCheckSign1(
    listener: ((CommunicationServer?, String, String?) -> Unit)?,
    vipPkg: String,
    data: String?
) {
    // A null listener queues nothing, and null data is stored as an empty string.
    listener?.let { callback ->
        pending.add(Triple(vipPkg, data ?: "", callback))
    }

    if (!isRecentRequest()) {
        // The time is set before binding so calls arriving meanwhile only queue; a non-null result
        // resets it to -1.
        setLastRequestTime(System.currentTimeMillis())
        // Clearing makes every package in vipDataMap get a fresh listener on this bind.
        requestedServices.clear()

        instance.bindVipServiceStatic(mContext, vipPkg).catch {
            requestNotCheckSignError(it)
        }.collect { result ->
            UnionVipClient.logDebug("request=collect= $result")
            if (result != null) {
                setLastRequestTime(-1L)
                setService(result.service)
                setServiceConnection(result.connection)
                vipDataMap.forEach { (pkgName, _) ->
                    if (requestedServices[pkgName] == null) {
                        // With a null service nothing is registered and the package stays
                        // unrecorded.
                        service?.let { service->
                            val registerListener = VipChangeListenerWrapper(pkgName, this@communicationManagerRequestNotCheckSign1)
                            service.registerListener( pkgName, SdkConfig.ClientVersion, registerListener)
                            requestedServices[pkgName] = registerListener
                        }
                    }
                }

                UnionVipClient.logDebug("request: bindService functions=${pending.size}")
                // Only the callbacks taken here are removed, before they run, so none runs twice and
                // requests queued while they run wait for the next bind.
                val queued = pending.toList()
                queued.forEach { pending.remove(it) }
                queued.forEach { (pkg, extra, callback) ->
                    callback(service, pkg, extra)
                }

                scope.launch(Dispatchers.IO) {
                    requestNotCheckSignTask(vipPkg)
                }
            }

        }
    }

}
