/*
 * Bridges Android's binder callbacks into a coroutine channel. On connect it wraps the binder,
 * stores it in CommunicationManager, sends one ConnectionData and closes the channel. On
 * disconnect it clears the stored service and requested services, sends null and closes. A death
 * recipient hands recovery to CommunicationManager.instance.checkForLinkToDeath with vipPkg.
 */
package com.ixvirex.unionvipfusionclientlib

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.fenvezo.ads.union.CommunicationServer
import com.fenvezo.ads.union.UnionVipClient.logDebug
import com.fenvezo.ads.union.UnionVipClient.logError
import com.fenvezo.ads.union.UnionVipClient.logVerbose
import com.fenvezo.ads.union.ConnectionData
import com.fenvezo.ads.union.ServiceWrapper
import kotlinx.coroutines.channels.ProducerScope

class BindServiceConnection(
    private val scope: ProducerScope<ConnectionData?>,
    private val vipPkg: String
) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        runCatching {
            val iService = CommunicationServer.Stub.asInterface(service)
            val serviceWrapper = ServiceWrapper(iService)
            logDebug(
                "bind111 onServiceConnected iService = $serviceWrapper, isBinderAlive=${service.isBinderAlive}"
            )
            // This return leaves onServiceConnected without storing the service or closing the
            // channel, so the collector waits for the flow's own timeout.
            if (!service.isBinderAlive) {
                return
            }
            CommunicationManager.setService(serviceWrapper)
            scope.trySend(
                ConnectionData(
                    this@BindServiceConnection,
                    serviceWrapper
                )
            )
            // Closing right after the send ends the flow with a single value, and the death link
            // below is still set because close does not stop this method.
            scope.close()
            service.linkToDeath({
                logVerbose("bind111 linkToDeath isBinderAlive=${service.isBinderAlive}")
                CommunicationManager.instance.checkForLinkToDeath(vipPkg)
            }, 0)
            logDebug("bind111 onServiceConnected close")
        }.onFailure {
            logError("bind111 onServiceConnected onFailure $it")
        }

    }

    override fun onServiceDisconnected(name: ComponentName) {
        logDebug("bind111 onServiceDisconnected name = $name")
        // The service is cleared before null is sent, so a collector reacting to null never sees a
        // stale service.
        CommunicationManager.setService(null)
        CommunicationManager.requestedServices.clear()
        scope.trySend(null)
        logVerbose("bind111 onServiceDisconnected close")
        CommunicationManager.setService(null)
        scope.close()
    }
}
