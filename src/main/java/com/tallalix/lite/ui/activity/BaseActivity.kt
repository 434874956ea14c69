/*
 * Gives each subclassed screen a fixed startup sequence: after the framework's onCreate it sets
 * dark status and navigation bar icons, then calls the empty hooks in the order initView,
 * setSystemUI, initListener, initObserver, initData, so a subclass overrides only the steps it
 * needs.
 */
package com.tallalix.lite.ui.activity

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat

/**
 * 所有页面的基类
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //强制设置状态栏<图标颜色>为：黑色
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        //强制设置导航栏<图标颜色>为：黑色
        WindowInsetsControllerCompat(
            window, window.decorView
        ).isAppearanceLightNavigationBars = true
        // initView runs first so a subclass can call setContentView there, and the later hooks can
        // rely on its views existing; initData always runs last.
        initView(savedInstanceState)
        setSystemUI()
        initListener()
        initObserver()
        initData()
    }

    /**
     * 初始化控件
     */
    open fun initView(savedInstanceState: Bundle?) {

    }

    /**
     * 初始化监听器
     */
    open fun initListener() {

    }

    /**
     * 初始化相关数据，此方法在所有初始化方法执行完成后执行
     */
    open fun initData() {

    }

    /**
     * 初始化观察者，此方法在initListener方法后执行
     */
    open fun initObserver() {

    }

    /**
     * 设置系统级别UI
     */
    open fun setSystemUI() {

    }

    /**
     * 允许页面在锁屏之上显示
     */
    fun setLockscreenFlag() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setShowWhenLocked(true)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }
    }
}
