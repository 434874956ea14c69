package com.fenvezo.ads.union

/**
 * 缓存统计信息
 */
data class CacheStats(
    val memoryCacheSize: Int = 0,
    val databaseCacheSize: Int = 0,
    val memoryCacheValid: Boolean = false,
    val lastUpdateTime: Long = 0L
)
