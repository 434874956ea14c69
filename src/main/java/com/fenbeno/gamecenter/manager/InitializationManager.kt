/*
 * Sets up the app's background services once: it checks the cache manager, schedules a periodic
 * data sync job with WorkManager and cleans up expired cache at startup. initializeFullMode runs
 * these steps in order and records completion in flags held by the object, so repeated calls
 * return early. The cache statistics log and the cleanup run on a shared IO coroutine scope, so
 * they finish after the calling method has returned.
 */
package com.fenbeno.gamecenter.manager

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.fenbeno.gamecenter.utils.LogUtils
import com.fenbeno.gamecenter.work.DataSyncWorker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 初始化管理器，负责系统组件的初始化工作
 */
object InitializationManager {

    /**
     * SupervisorJob keeps one failed launched task, such as a cleanup, from cancelling the other
     * coroutines started on this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // 初始化状态标记
    private var cacheInitialized = false
    /**
     * Set only after all three steps in initializeFullMode have returned without an exception
     * reaching its catch block.
     */
    private var fullModeInitialized = false

    /**
     * 初始化缓存管理器
     */
    fun initializeCacheManager(context: Context) {
        // The try covers only getting the instance and launching; an exception thrown inside the
        // launched coroutine is not caught here.
        try {
            // 获取缓存管理器实例
            val cacheManager = CacheManager.getInstance(context)

            // 获取缓存统计信息，验证初始化成功
            scope.launch {
                // This runs on the IO scope, so the stats are logged after this method has already
                // returned.
                val stats = cacheManager.getCacheStats()
                LogUtils.d("InitializationManager", "缓存管理器初始化完成 - " +
                        "内存缓存: ${stats.memoryCacheSize}, " +
                        "数据库缓存: ${stats.databaseCacheSize}, " +
                        "内存缓存有效: ${stats.memoryCacheValid}")
            }

        } catch (e: Exception) {
            LogUtils.e("InitializationManager", "缓存管理器初始化失败: ${e.message}", e)
        }
    }

    /**
     * 初始化完整模式
     */
    fun initializeFullMode(context: Context) {
        // Neither flag is reset anywhere in this object, so full mode runs at most once per
        // process.
        if (fullModeInitialized) {
            LogUtils.d("InitializationManager", "完整模式已初始化，跳过")
            return
        }

        try {
            // 在完整模式下，按顺序开始初始化
            LogUtils.d("InitializationManager", "开始完整模式初始化")

            // 1. 初始化缓存管理器（如果还没初始化）
            if (!cacheInitialized) {
                // initializeCacheManager does not set this flag itself, so it is set here to keep
                // a later call from repeating the step.
                initializeCacheManager(context)
                cacheInitialized = true
            }

            // 2. 初始化WorkManager
            initWorkManager(context)

            // 3. 执行一次启动时的缓存清理
            performStartupCacheCleanup(context)

            fullModeInitialized = true
            LogUtils.d("InitializationManager", "完整模式初始化完成")

        } catch (e: Exception) {
            LogUtils.e("InitializationManager", "完整模式初始化失败: ${e.message}", e)
        }
    }

    fun initWorkManager(context: Context) {
        try {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(true)
                .setRequiresCharging(false)
                .setRequiresDeviceIdle(false)
                .build()

            // Runs DataSyncWorker about every 30 minutes while a network is connected and the
            // battery is not low; linear backoff waits 10 minutes times the attempt count on
            // retry, e.g. 10, 20, then 30 minutes.
            val syncWork = PeriodicWorkRequest
                .Builder(DataSyncWorker::class.java, 30, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    10,
                    TimeUnit.MINUTES
                )
                .addTag("data_sync")
                .build()

            // REPLACE cancels any existing work named data_sync_work and enqueues this request, so
            // each call restarts the schedule.
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(
                    "data_sync_work",
                    ExistingPeriodicWorkPolicy.REPLACE,
                    syncWork
                )

            LogUtils.d("InitializationManager", "WorkManager初始化完成")
        } catch (e: Exception) {
            LogUtils.e("InitializationManager", "WorkManager初始化失败: ${e.message}", e)
        }
    }

    /**
     * 执行启动时的缓存清理
     */
    private fun performStartupCacheCleanup(context: Context) {
        // Launched without waiting, so initializeFullMode can mark completion before the cleanup
        // has run; errors are logged inside the coroutine.
        scope.launch {
            try {
                val cacheManager = CacheManager.getInstance(context)

                // 清理过期缓存
                cacheManager.cleanExpiredCache()

                LogUtils.d("InitializationManager", "启动缓存清理完成")
            } catch (e: Exception) {
                LogUtils.e("InitializationManager", "启动缓存清理失败: ${e.message}", e)
            }
        }
    }
}
