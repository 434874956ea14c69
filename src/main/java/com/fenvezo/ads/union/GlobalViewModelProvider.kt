/*
 * One process-wide ViewModelStore backs provider, so each ViewModel class is made once, through
 * its no-argument constructor.
 */
package com.fenvezo.ads.union

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

/**
 * 应用级 ViewModel 仓库：同一个类在整个应用中只有一个实例（例如 MyApp 初始化的 LoginViewModel）
 */
object GlobalViewModelProvider {

    private val store = ViewModelStore()

    val provider = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())
}
