/*
 * Turns binding to a fixed package's service action into a cold flow. Each collection starts the
 * service, binds with a BindServiceConnection as the callback and suspends in awaitClose until the
 * connection or a 3-second timer closes the channel.
 */
package com.ixvirex.unionvipfusionclientlib

import android.content.Context
import android.content.Intent
import com.fenvezo.ads.union.UnionVipClient.logDebug
import com.fenvezo.ads.union.UnionVipClient.logError
import com.fenvezo.ads.union.UnionVipClient.logVerbose
import com.fenvezo.ads.union.ConnectionData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose

/**
 * Emits one ConnectionData on connect, null on disconnect, or nothing if 3 seconds pass first.
 */
fun bindServiceFlow(vipPkg: String,context: Context) = kotlinx.coroutines.flow.callbackFlow<ConnectionData?> {
        logDebug("bind111 linkToDeath  bind 2222")
        val intent = Intent().setAction("com.tallalix.secureguard.ACTION_ABOUT_ACOUNT_NEW")
            .setPackage("com.tallalix.secureguard")
        logVerbose("bind111 onServiceConnected iii isActive $isActive, thread=${Thread.currentThread().name}, vipPkg=$vipPkg")
        // 3 秒后仍未连接则关闭
        CommunicationManager.scope.launch(Dispatchers.IO) {
            // isActive here is the launched coroutine's, not the flow's, so the timer still runs
            // after an early close; close on an already closed channel returns false.
            if (isActive) {
                delay(3000L)
                this@callbackFlow.close()
            }
        }


        context.startService(
            intent
        )
        // The bindService result is only logged, and a false result leaves the flow to end by the
        // timer.
        logVerbose("bind111 bind ${context.bindService(intent, BindServiceConnection(this,vipPkg), Context.BIND_AUTO_CREATE)}")
        // awaitClose only logs; it does not unbind the connection.
        awaitClose {
            logError("bind111 callbackFlow awaitClose thread:${Thread.currentThread().name}")
        }
    }
