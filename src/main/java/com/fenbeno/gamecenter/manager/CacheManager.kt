/*
 * Keeps recommend modules in a two-level cache: an in-memory list stamped with its write time,
 * backed by database rows reached through RecommendDao. cacheData writes both levels.
 * getCachedData reads memory first, then falls back to the database and refills memory when it
 * finds rows. Memory freshness is measured from lastUpdateTime, while old database rows are
 * removed only when cleanExpiredCache runs. Failures are logged and turned into null, empty or
 * default results rather than thrown.
 */
package com.fenbeno.gamecenter.manager

import android.content.Context

import com.fenvezo.ads.union.CacheStats
import com.fenbeno.gamecenter.data.database.GameCenterDatabase
import com.fenbeno.gamecenter.data.database.RecommendDao
import com.fenbeno.gamecenter.data.database.RecommendModuleEntity
import com.fenbeno.gamecenter.data.model.ModuleData
import com.fenbeno.gamecenter.utils.LogUtils

/**
 * 缓存管理器，负责内存与数据库两级缓存
 */
class CacheManager(private val context: Context) {

    companion object {
        private const val TAG = "CacheManager"

        // 数据库缓存保留时长（7天）
        private const val CACHE_EXPIRY_MS = 604800000L

        // 内存缓存有效期（30分钟）
        private const val MEMORY_CACHE_EXPIRY_MS = 1800000L

        /**
         * Volatile so that the unlocked first read in getInstance sees an instance published by
         * another thread.
         */
        @Volatile
        private var instance: CacheManager? = null

        /**
         * The second null check inside the lock stops two racing callers from each building a
         * manager, and the application context is kept instead of the caller's.
         */
        fun getInstance(context: Context): CacheManager {
            return instance ?: synchronized(this) {
                instance ?: CacheManager(context.applicationContext).also { instance = it }
            }
        }
    }

    // 数据库实例和DAO
    private val database: GameCenterDatabase = GameCenterDatabase.getDatabase(context)
    private val recommendDao: RecommendDao = database.recommendDao()

    // 内存缓存
    private var cachedModules: List<ModuleData> = emptyList()
    /**
     * Zero means memory has not been written yet. Any current time is more than 30 minutes past
     * zero, so isCacheExpired treats an unset cache as expired.
     */
    private var lastUpdateTime: Long = 0L

    /**
     * 缓存服务器返回数据
     * @param modules 要缓存的模块数据列表
     */
    suspend fun cacheData(modules: List<ModuleData>) {
        // Memory is updated before the database, and updateDatabaseCache catches its own errors,
        // so a failed insert still leaves memory refreshed and the success line logged.
        try {
            // 更新内存缓存
            cacheInMemory(modules)

            // 更新数据库缓存
            updateDatabaseCache(modules)

            LogUtils.d(TAG, "成功缓存${modules.size}个模块数据")
        } catch (e: Exception) {
            LogUtils.e(TAG, "缓存数据失败: ${e.message}", e)
        }
    }

    /**
     * 清理过期缓存
     */
    suspend fun cleanExpiredCache() {
        try {
            // Cutoff is now minus seven days: for example, now = 1,000,000,000,000 gives
            // 999,395,200,000 as the threshold handed to deleteExpiredModules.
            val weekAgo = System.currentTimeMillis() - CACHE_EXPIRY_MS
            recommendDao.deleteExpiredModules(weekAgo)
            LogUtils.d(TAG, "清理过期缓存完成")
        } catch (e: Exception) {
            LogUtils.e(TAG, "清理缓存失败: ${e.message}", e)
        }
    }

    /**
     * 清空所有缓存
     */
    suspend fun clearAllCache() {
        try {
            // 清空内存缓存
            resetCache()

            // 清空数据库缓存
            recommendDao.clearAllModules()

            LogUtils.d(TAG, "清空所有缓存完成")
        } catch (e: Exception) {
            LogUtils.e(TAG, "清空缓存失败: ${e.message}", e)
        }
    }

    /**
     * 重置内存缓存
     */
    fun resetCache() {
        // Resetting the timestamp along with the list makes the next getCachedData skip memory and
        // go to the database.
        cachedModules = emptyList()
        lastUpdateTime = 0L
    }

    /**
     * 获取缓存统计信息
     * @return t7 统计信息
     */
    suspend fun getCacheStats(): CacheStats {
        return try {
            val memoryCacheSize = cachedModules.size
            val databaseCacheSize = recommendDao.getModuleCount()
            // Uses the same test as the memory hit in getCachedData, so true means the next read
            // would be served from memory.
            val hasValidCache = cachedModules.isNotEmpty() && !isCacheExpired()

            CacheStats(
                memoryCacheSize,
                databaseCacheSize,
                hasValidCache,
                lastUpdateTime
            )
        } catch (e: Exception) {
            LogUtils.e(TAG, "获取缓存统计失败: ${e.message}", e)
            // Default-constructed stats are returned when the count query throws.
            CacheStats()
        }
    }

    /**
     * 获取缓存数据
     * @return 缓存的模块数据，如果不存在或已过期则返回null
     */
    suspend fun getCachedData(): List<ModuleData>? {
        return try {
            // 首先检查内存缓存
            if (cachedModules.isNotEmpty() && !isCacheExpired()) {
                LogUtils.d(TAG, "返回内存缓存数据，模块数量: ${cachedModules.size}")
                return cachedModules
            }

            // 如果内存缓存不可用，检查数据库缓存
            val dbCachedModules = getValidDatabaseCache()
            if (dbCachedModules.isNotEmpty()) {
                // 更新内存缓存
                cacheInMemory(dbCachedModules)
                LogUtils.d(TAG, "返回数据库缓存数据，模块数量: ${dbCachedModules.size}")
                return dbCachedModules
            }

            LogUtils.d(TAG, "没有有效的缓存数据")
            return null
        } catch (e: Exception) {
            LogUtils.e(TAG, "获取缓存数据失败: ${e.message}", e)
            return null
        }
    }

    /**
     * 获取有效的数据库缓存
     * @return 有效的缓存数据列表
     */
    private suspend fun getValidDatabaseCache(): List<ModuleData> {
        return try {
            val dbEntities = recommendDao.getAllModules()
            dbEntities.map { it.toModuleData() }
        } catch (e: Exception) {
            LogUtils.e(TAG, "获取数据库缓存失败: ${e.message}", e)
            // A read failure becomes an empty list, which getCachedData treats the same as having
            // no rows.
            emptyList()
        }
    }

    /**
     * 检查缓存是否过期（30分钟有效期）
     * @return true表示已过期，false表示未过期
     */
    private fun isCacheExpired(): Boolean {
        // The comparison is strictly greater: data written at t=0 is still valid at t=1,800,000
        // and expired at t=1,800,001.
        return System.currentTimeMillis() - lastUpdateTime > MEMORY_CACHE_EXPIRY_MS
    }

    /**
     * 更新数据库缓存
     * @param modules 要缓存的模块数据列表
     */
    private suspend fun updateDatabaseCache(modules: List<ModuleData>) {
        try {
            // Mapping runs before the insert, so a conversion failure skips the write entirely and
            // is logged below.
            val moduleEntities = modules.map { RecommendModuleEntity.fromModuleData(it) }
            recommendDao.insertModules(moduleEntities)
            LogUtils.d(TAG, "数据库缓存更新完成")
        } catch (e: Exception) {
            LogUtils.e(TAG, "更新数据库缓存失败: ${e.message}", e)
        }
    }

    /**
     * 在内存中缓存数据
     * @param modules 要缓存的模块数据列表
     */
    private fun cacheInMemory(modules: List<ModuleData>) {
        // Holds the caller's list reference as is. The time stamped on the next line is what
        // isCacheExpired measures from.
        cachedModules = modules
        lastUpdateTime = System.currentTimeMillis()
    }
}
