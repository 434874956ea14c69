/*
 * Wraps one private SharedPreferences file; writes use apply, so they are queued to disk without
 * blocking and can be read back at once from memory.
 */
package com.fenvezo.ads.union

import android.content.Context

/**
 * 会员SDK的本地存储
 */
object PreferenceStore {
    private const val NAME = "union_vip_sdk"

    private fun prefs(context: Context) = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun serverUrlKey(): String = "vip_server_url"

    fun putLong(context: Context, key: String, value: Long) = prefs(context).edit().putLong(key, value).apply()

    /**
     * Same write as putLong, but it accepts a nullable key.
     */
    fun setLong(context: Context, key: String?, value: Long) = prefs(context).edit().putLong(key, value).apply()

    /**
     * A missing key reads as 0.
     */
    fun getLong(context: Context, key: String?): Long = prefs(context).getLong(key, 0L)

    fun putString(context: Context, key: String, value: String) = prefs(context).edit().putString(key, value).apply()
}
