/*
 * Gives each settings page a title and lets pages open one another through SettingsActivity, using
 * the target's own title. onResume pushes the page title to the toolbar. Outside SettingsActivity,
 * both calls do nothing.
 */
package com.fenbeno.gamecenter.ui.fragment

import androidx.fragment.app.Fragment

import com.fenbeno.gamecenter.ui.activity.SettingsActivity

/**
 * 设置页面基础Fragment
 */
abstract class BaseSettingsFragment : Fragment() {
    
    abstract fun getPageTitle(): String
    
    /**
     * 跳转到指定页面
     */
    fun navigateToFragment(fragment: BaseSettingsFragment) {
        (activity as? SettingsActivity)?.loadFragment(fragment, fragment.getPageTitle())
    }
    
    override fun onResume() {
        super.onResume()
        updateToolbarTitle()
    }
    
    fun updateToolbarTitle() {
        (activity as? SettingsActivity)?.updateToolbarTitle(getPageTitle())
    }
}
