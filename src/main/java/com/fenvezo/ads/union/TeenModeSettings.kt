/*
 * Stores teen mode state in preferences through SpUtils under four keys: an enabled flag with its
 * start time, a separate global flag, and a password. Enabling records the current time and
 * disabling removes that key. The global flag is set and cleared independently of the enabled
 * flag.
 */
package com.fenvezo.ads.union

import android.content.Context

import com.fenbeno.gamecenter.utils.SpUtils

/**
 * 青少年模式设置
 */
object TeenModeSettings {

    private const val GLOBAL_TEEN_MODE_FLAG = "global_teen_mode_flag"
    private const val TEEN_MODE_ENABLED = "teen_mode_enabled"
    private const val TEEN_MODE_START_TIME = "teen_mode_start_time"
    private const val TEEN_MODE_PASSWORD = "teen_mode_password"

    /**
     * 开启青少年模式，并记录开启时间
     */
    fun enableTeenMode(context: Context) {
        SpUtils.putBoolean(context, TEEN_MODE_ENABLED, true)
        // The start time is wall-clock milliseconds, so it shifts if the device clock is changed.
        SpUtils.putLong(context, TEEN_MODE_START_TIME, System.currentTimeMillis())
    }

    /**
     * 关闭青少年模式
     */
    fun disableTeenMode(context: Context) {
        SpUtils.putBoolean(context, TEEN_MODE_ENABLED, false)
        SpUtils.remove(context, TEEN_MODE_START_TIME)
    }

    /**
     * 设置全局青少年模式标识
     */
    fun setGlobalTeenModeFlag(context: Context) {
        SpUtils.putBoolean(context, GLOBAL_TEEN_MODE_FLAG, true)
    }

    /**
     * 清除全局青少年模式标识
     */
    fun clearGlobalTeenModeFlag(context: Context) {
        // Clearing writes false rather than removing the key, so a read returns false either way.
        SpUtils.putBoolean(context, GLOBAL_TEEN_MODE_FLAG, false)
    }

    /**
     * 检查全局青少年模式标识
     *
     * @return true-已设置，false-未设置
     */
    fun isGlobalTeenModeFlag(context: Context): Boolean {
        return SpUtils.getBoolean(context, GLOBAL_TEEN_MODE_FLAG, false)
    }


    /**
     * 检查是否开启了青少年模式
     */
    fun isTeenModeEnabled(context: Context): Boolean {
        return SpUtils.getBoolean(context, TEEN_MODE_ENABLED, false)
    }


    /**
     * 获取青少年模式的密码
     */
    fun getTeenModePassword(context: Context): String {
        return SpUtils.getString(context, TEEN_MODE_PASSWORD, "")
    }

    /**
     * 设置青少年模式的密码
     */
    fun setTeenModePassword(context: Context, password: String) {
        SpUtils.putString(context, TEEN_MODE_PASSWORD, password)
    }

    /**
     * 是否已经设置过密码
     */
    fun hasTeenModePassword(context: Context): Boolean {
        // Any non-empty stored value counts as set, so saving an empty password reads back as no
        // password.
        return SpUtils.getString(context, TEEN_MODE_PASSWORD, "").isNotEmpty()
    }
}
