/*
 * Switches bottom tabs by calling into MainActivity; with any other activity type the calls do
 * nothing.
 */
package com.fenbeno.gamecenter.utils

import androidx.fragment.app.FragmentActivity
import com.fenbeno.gamecenter.ui.activity.MainActivity

/**
 * 主页底部标签之间的跳转
 */
object NavigationUtils {

    /**
     * A null categoryId is passed on unchanged.
     */
    fun navigateToCategory(activity: FragmentActivity, categoryId: Int? = null) {
        (activity as? MainActivity)?.switchToCategoryTab(categoryId)
    }

    fun navigateToMine(activity: FragmentActivity) {
        (activity as? MainActivity)?.switchToMineTab()
    }
}
