/*
 * Runs as a WorkManager coroutine job that asks HomeRepository to reload home recommendations and
 * maps the outcome to a work result.
 */
package com.fenbeno.gamecenter.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.fenbeno.gamecenter.data.repository.HomeRepository
import com.fenbeno.gamecenter.utils.LogUtils

/**
 * 周期数据同步：从服务器刷新首页推荐缓存
 */
class DataSyncWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val result = HomeRepository.getInstance(applicationContext).getHomeRecommendData(true)
        return if (result.isSuccess) {
            LogUtils.d("DataSyncWorker", "首页数据同步完成")
            Result.success()
        } else {
            LogUtils.e("DataSyncWorker", "首页数据同步失败: ${result.exceptionOrNull()?.message}")
            // retry lets WorkManager schedule another attempt under its backoff policy; a null
            // error message is logged as "null".
            Result.retry()
        }
    }
}
