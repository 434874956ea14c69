/*
 * Lets window content draw under a transparent status bar, with helpers to pick the bar's icon
 * shade and to pad a view down by the bar's height.
 */
package com.fenbeno.gamecenter.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat

/**
 * 沉浸式状态栏
 */
object StatusBarUtils {

    /**
     * 内容延伸到状态栏下方，状态栏透明
     */
    fun setupImmersiveStatusBar(window: Window) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
    }

    fun setStatusBarTextDark(activity: Activity, dark: Boolean) {
        // dark true asks for dark status bar icons, suited to a light background.
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            .isAppearanceLightStatusBars = dark
    }

    /**
     * 给 view 加上状态栏高度的顶部内边距
     */
    fun setNavPaddingStatusBar(context: Context, view: View) {
        // Replaces the top padding rather than adding to it, keeping the other three sides.
        view.setPadding(view.paddingLeft, getStatusBarHeight(context), view.paddingRight, view.paddingBottom)
    }

    fun getStatusBarHeight(context: Context): Int {
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // If the platform dimen is not found the height is 0, so no offset is added.
        return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
    }
}
