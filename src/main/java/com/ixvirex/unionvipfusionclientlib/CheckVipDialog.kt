/*
 * Limits a VIP dialog to once per 24 hours. The last shown time is read through ProviderUtil. The
 * caller's action runs on the main thread with the privacy-consent flag, and only a successful
 * action records the new time on the IO dispatcher.
 */
package com.ixvirex.unionvipfusionclientlib

import com.fenvezo.ads.union.UnionVipClient
import com.ixvirex.unionvipfusionclientlib.util.ProviderUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.abs

internal suspend fun saveVipDialogTime(now: Long) {
    ProviderUtil.saveCloseAdDialogTime(CommunicationManager.mContext, now)
}

/**
 * 检查是否弹窗
 */
internal suspend fun checkVipDialog(action: (Boolean) -> Unit) {
    if (!CommunicationManager.isHmsAndVipSupported()) {
        return
    }
    val now = System.currentTimeMillis()
    // A missing time becomes -1, so diff is about the current epoch time and the first check
    // passes.
    val lastTime = ProviderUtil.getCloseAdDialogTime(CommunicationManager.mContext) ?: -1L
    val diff = now - lastTime
    UnionVipClient.logDebug("checkVipDialog lastTime = $lastTime Millis, ${abs(diff)}, 86400000")
    // 86400000 ms is 24 hours; abs also reopens the dialog after the clock is set back by over a
    // day.
    if (abs(diff) > 86400000L) {
        val isAgreePrivacy = ProviderUtil.isPrivacyAgreed(CommunicationManager.mContext)
        UnionVipClient.logDebug("checkVipDialog isAgreePrivacy = $isAgreePrivacy")

        // 弹窗逻辑放到UI线程
        withContext(Dispatchers.Main) {
            UnionVipClient.logDebug("checkVipDialog use time = ${System.currentTimeMillis() - now} Millis")
            runCatching {
                action(isAgreePrivacy)
            }.onSuccess {
                // Storing now, not the finish time, measures the window from when the check
                // started; a throwing action stores nothing, so the next call tries again.
                withContext(Dispatchers.IO) {
                    saveVipDialogTime(now)
                }
            }.onFailure {
                UnionVipClient.logError("checkVipDialog: onFailure $it")
            }
        }
    }
}
