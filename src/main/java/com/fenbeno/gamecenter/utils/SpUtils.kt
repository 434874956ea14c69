/*
 * Wraps Android SharedPreferences in one singleton: each accessor resolves a file through getSp,
 * which caches one SharedPreferences per file name, then reads a value or writes it through the
 * androidx edit extension, which applies the change asynchronously by default. The suspend
 * variants run the same read or write on Dispatchers.IO, so a first load of the file from disk
 * does not block the caller's thread. putAll groups several typed writes into one editor so they
 * land in a single apply. Calls share only the cache, and no call order is required.
 */
package com.fenbeno.gamecenter.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

object SpUtils {
    // 默认SP文件名
    private const val DEFAULT_SP_NAME = "game_center_sp"
    /**
     * On a concurrent map, getOrPut may run the factory twice for one name during a race, but
     * putIfAbsent keeps the first instance, so every caller gets the same object.
     */
    private val spMap = ConcurrentHashMap<String, SharedPreferences>()

    // 获取SharedPreferences实例（按文件名缓存）
    fun getSp(context: Context, spName: String = DEFAULT_SP_NAME): SharedPreferences {
        return spMap.getOrPut(spName) {
            // Using the application context keeps the process-wide cache from holding on to an
            // Activity or other short-lived context.
            context.applicationContext.getSharedPreferences(spName, Context.MODE_PRIVATE)
        }
    }

    // --- 字符串操作（同步+异步） ---
    fun putString(context: Context, key: String, value: String?, spName: String = DEFAULT_SP_NAME) {
        // A null value removes the key, because SharedPreferences treats putString with null the
        // same as remove.
        getSp(context, spName).edit { putString(key, value) }
    }

    fun getString(context: Context, key: String, defaultValue: String = "", spName: String = DEFAULT_SP_NAME): String {
        // The elvis operator keeps the result non-null, so a missing key returns defaultValue,
        // which is "" unless given; a key stored under another type throws ClassCastException.
        return getSp(context, spName).getString(key, defaultValue) ?: defaultValue
    }

    /**
     * Unlike putString, value is non-null here, so this path can only write and never remove.
     */
    suspend fun putStringAsync(context: Context, key: String, value: String, spName: String = DEFAULT_SP_NAME) {
        withContext(Dispatchers.IO) {
            getSp(context, spName).edit { putString(key, value) }
        }
    }

    suspend fun getStringAsync(context: Context, key: String, defaultValue: String = "", spName: String = DEFAULT_SP_NAME): String {
        // A read can block until the file is loaded from disk, so it runs on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            getSp(context, spName).getString(key, defaultValue) ?: defaultValue
        }
    }

    // --- 整数操作 ---
    fun putInt(context: Context, key: String, value: Int, spName: String = DEFAULT_SP_NAME) {
        getSp(context, spName).edit { putInt(key, value) }
    }

    fun getInt(context: Context, key: String, defaultValue: Int = 0, spName: String = DEFAULT_SP_NAME): Int {
        return getSp(context, spName).getInt(key, defaultValue)
    }

    suspend fun putIntAsync(context: Context, key: String, value: Int, spName: String = DEFAULT_SP_NAME) {
        withContext(Dispatchers.IO) {
            getSp(context, spName).edit { putInt(key, value) }
        }
    }

    suspend fun getIntAsync(context: Context, key: String, defaultValue: Int = 0, spName: String = DEFAULT_SP_NAME): Int {
        return withContext(Dispatchers.IO) {
            getSp(context, spName).getInt(key, defaultValue)
        }
    }

    // --- 布尔操作 ---
    fun putBoolean(context: Context, key: String, value: Boolean, spName: String = DEFAULT_SP_NAME) {
        getSp(context, spName).edit { putBoolean(key, value) }
    }

    fun getBoolean(context: Context, key: String, defaultValue: Boolean = false, spName: String = DEFAULT_SP_NAME): Boolean {
        return getSp(context, spName).getBoolean(key, defaultValue)
    }

    suspend fun putBooleanAsync(context: Context, key: String, value: Boolean, spName: String = DEFAULT_SP_NAME) {
        withContext(Dispatchers.IO) {
            getSp(context, spName).edit { putBoolean(key, value) }
        }
    }

    suspend fun getBooleanAsync(context: Context, key: String, defaultValue: Boolean = false, spName: String = DEFAULT_SP_NAME): Boolean {
        return withContext(Dispatchers.IO) {
            getSp(context, spName).getBoolean(key, defaultValue)
        }
    }

    // --- 其他基础类型 ---
    fun putFloat(context: Context, key: String, value: Float, spName: String = DEFAULT_SP_NAME) {
        getSp(context, spName).edit { putFloat(key, value) }
    }

    fun getFloat(context: Context, key: String, defaultValue: Float = 0f, spName: String = DEFAULT_SP_NAME): Float {
        return getSp(context, spName).getFloat(key, defaultValue)
    }

    fun putLong(context: Context, key: String, value: Long, spName: String = DEFAULT_SP_NAME) {
        getSp(context, spName).edit { putLong(key, value) }
    }

    fun getLong(context: Context, key: String, defaultValue: Long = 0L, spName: String = DEFAULT_SP_NAME): Long {
        return getSp(context, spName).getLong(key, defaultValue)
    }

    // --- 集合操作 ---
    fun putStringSet(context: Context, key: String, value: Set<String>?, spName: String = DEFAULT_SP_NAME) {
        // As with putString, a null set removes the key.
        getSp(context, spName).edit { putStringSet(key, value) }
    }

    fun getStringSet(context: Context, key: String, defaultValue: Set<String> = emptySet(), spName: String = DEFAULT_SP_NAME): Set<String> {
        // SharedPreferences forbids modifying the returned set, so callers should copy it before
        // changing it.
        return getSp(context, spName).getStringSet(key, defaultValue) ?: defaultValue
    }

    // --- 通用操作 ---
    fun remove(context: Context, key: String, spName: String = DEFAULT_SP_NAME) {
        getSp(context, spName).edit { remove(key) }
    }

    suspend fun removeAsync(context: Context, key: String, spName: String = DEFAULT_SP_NAME) {
        withContext(Dispatchers.IO) {
            getSp(context, spName).edit { remove(key) }
        }
    }

    fun contains(context: Context, key: String, spName: String = DEFAULT_SP_NAME): Boolean {
        return getSp(context, spName).contains(key)
    }

    suspend fun containsAsync(context: Context, key: String, spName: String = DEFAULT_SP_NAME): Boolean {
        return withContext(Dispatchers.IO) {
            getSp(context, spName).contains(key)
        }
    }

    fun clear(context: Context, spName: String = DEFAULT_SP_NAME) {
        getSp(context, spName).edit { clear() }
    }

    suspend fun clearAsync(context: Context, spName: String = DEFAULT_SP_NAME) {
        withContext(Dispatchers.IO) {
            getSp(context, spName).edit { clear() }
        }
    }

    fun getAllKeys(context: Context, spName: String = DEFAULT_SP_NAME): Set<String> {
        // The keys come from the map returned by getAll, which the platform says must not be
        // modified, so treat the result as read-only.
        return getSp(context, spName).all.keys
    }

    suspend fun getAllKeysAsync(context: Context, spName: String = DEFAULT_SP_NAME): Set<String> {
        return withContext(Dispatchers.IO) {
            getSp(context, spName).all.keys
        }
    }

    // 批量操作（减少IO）
    fun putAll(context: Context, data: Map<String, Any?>, spName: String = DEFAULT_SP_NAME) {
        getSp(context, spName).edit {
            // All entries go into one editor and are applied together; for example, mapOf("a" to
            // 1, "b" to null, "c" to 2.0) writes a as Int 1, removes b, and skips c because no
            // branch matches Double.
            data.forEach { (key, value) ->
                when (value) {
                    is String -> putString(key, value)
                    is Int -> putInt(key, value)
                    is Long -> putLong(key, value)
                    is Float -> putFloat(key, value)
                    is Boolean -> putBoolean(key, value)
                    is Set<*> -> putStringSet(key, value as? Set<String>)
                    // A null value removes the key instead of storing it; any type not listed
                    // above is ignored without an error.
                    null -> remove(key)
                }
            }
        }
    }

    suspend fun putAllAsync(context: Context, data: Map<String, Any?>, spName: String = DEFAULT_SP_NAME) {
        withContext(Dispatchers.IO) {
            // Delegates to putAll, so both paths follow the same type rules and the same single
            // apply.
            putAll(context, data, spName)
        }
    }
}
