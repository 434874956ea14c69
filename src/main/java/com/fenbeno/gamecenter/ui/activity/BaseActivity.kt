/*
 * Gives every screen that extends it shared behaviour: onCreate applies status bar setup, and
 * getResources pins font scale and density so layouts ignore the system font-size and display-size
 * settings.
 */
package com.fenbeno.gamecenter.ui.activity

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics

import androidx.appcompat.app.AppCompatActivity

import com.fenbeno.gamecenter.utils.LogUtils
import com.fenbeno.gamecenter.utils.StatusBarUtils

/**
 * Activity 基础功能模块
 *
 *
 * 提供所有Activity的通用功能，包括：
 * - 状态栏和导航栏配置
 * - 字体和显示设置
 *
 *
 */
open class BaseActivity : AppCompatActivity() {

    private fun setupStatusAndNavigationBar() {
        // 设置沉浸式状态栏
        StatusBarUtils.setupImmersiveStatusBar(window)
        // 设置状态栏文字颜色为深色（适用于浅色背景）
        StatusBarUtils.setStatusBarTextDark(this, true)
    }

    /**
     * Runs on every resource lookup. A fontScale such as 1.3 is reset to 1, and densityDpi is
     * forced to DENSITY_DEVICE_STABLE when they differ. On any exception it logs and returns
     * super.getResources() again.
     */
    override fun getResources(): Resources {
        try {
            val res = super.getResources()
            var newNightFontScale: Float
            // The also block stores 1f in newNightFontScale while yielding 1f for the comparison.
            if (res.configuration.fontScale != 1f.also { newNightFontScale = it }) {
                val newConfig: Configuration = res.configuration
                newConfig.fontScale = newNightFontScale
                val metrics = res.displayMetrics
                res.updateConfiguration(newConfig, metrics)
            }

            val newConfig = res.configuration
            val newNightDensity = DisplayMetrics.DENSITY_DEVICE_STABLE

            if (res.displayMetrics.densityDpi != newNightDensity) {
                newConfig.densityDpi = newNightDensity
                val metrics: DisplayMetrics = res.displayMetrics
                res.updateConfiguration(newConfig, metrics)
            }
            return res
        } catch (e: Exception) {
            LogUtils.e("BaseActivity", "getResources Exception " + e.message)
        }
        return super.getResources()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusAndNavigationBar()
    }
}
