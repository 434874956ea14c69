/*
 * Asks the server for the real-name status of the account stored under "account_id", ignoring any
 * returned data and only logging a failed result or a thrown exception; being suspend, it must be
 * called from a coroutine.
 */
package com.fenbeno.gamecenter.viewmodel

import android.app.Application
import com.fenbeno.gamecenter.net.NetworkService
import com.fenbeno.gamecenter.utils.LogUtils
import com.fenbeno.gamecenter.utils.SpUtils

private suspend fun RealNameViewModel.realNameStatusCheck() {
    try {
        val ctx = getApplication<Application>()
        val accountId = SpUtils.getString(ctx, "account_id")
        val reqBody = buildMap {
            put("appKey", "")
            // accountId is sent only when one is stored.
            if (accountId.isNotBlank()) {
                put("accountId", accountId)
            }
        }
        // 返回数据未使用，仅记录失败
        NetworkService.create().realNameCheck(reqBody)
            .onSuccess { }
            .onFailure { e ->
                LogUtils.e("RealNameViewModel", "检查认证状态失败", e)
            }
    } catch (e: Exception) {
        LogUtils.e("RealNameViewModel", "检查认证状态异常", e)
    }
}
