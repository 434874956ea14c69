/*
 * Schedules one reconnect attempt after the binder dies. It backs off through
 * CommunicationManager.intervals, in seconds, indexed by the shared retryCount. It runs only while
 * HMS and VIP support is reported and the keyguard is unlocked.
 */
package com.ixvirex.unionvipfusionclientlib

import com.fenvezo.ads.union.UnionVipClient.logDebug
import com.fenvezo.ads.union.UnionVipClient.logError
import com.fenvezo.ads.union.UnionVipClient.logVerbose
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal suspend fun checkForLinkToDeathTask(vipPkg:String) {
    logVerbose("checkForLinkToDeath: linkToDeath screenOn= ${CommunicationManager.isKeyguardUnlocked()} ")
    // Once retryCount reaches intervals.size it stops; with three intervals, retries 0, 1 and 2
    // run and a fourth call returns here.
    if (!CommunicationManager.instance.isHmsAndVipSupported() || !CommunicationManager.isKeyguardUnlocked()
        || CommunicationManager.retryCount >= CommunicationManager.intervals.size) {
        return
    }
    runCatching {
        logVerbose("checkForLinkToDeath: linkToDeath ${CommunicationManager.intervals[CommunicationManager.retryCount]} ")
        delay(CommunicationManager.intervals[CommunicationManager.retryCount].toDuration(
            DurationUnit.SECONDS))
        // retryCount grows only after the delay ends; a cancelled delay lands in onFailure and
        // skips the request.
        CommunicationManager.retryCount++
    }.onSuccess {
        logDebug("checkForLinkToDeath: linkToDeath onSuccess request ")
        CommunicationManager.instance.requestNotCheckSign(vipPkg)
    }.onFailure {
        logError("checkForLinkToDeath: linkToDeath onFailure $it")
    }
}
