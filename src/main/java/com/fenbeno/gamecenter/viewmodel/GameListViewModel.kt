/*
 * Loads one module's game list for a screen. Each call to loadGamesByModule launches a coroutine
 * in viewModelScope, fetches all recommendation modules from the shared HomeRepository, picks the
 * module whose resId matches, and publishes its games. Observers read three LiveData streams:
 * loading brackets each request, message holds an empty string or a failure text, and gameList
 * holds the games or an empty list.
 */
package com.fenbeno.gamecenter.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenbeno.gamecenter.data.model.GameItem
import com.fenbeno.gamecenter.data.model.ModuleData
import com.fenbeno.gamecenter.data.repository.HomeRepository
import com.fenbeno.gamecenter.utils.LogUtils
import kotlinx.coroutines.launch

class GameListViewModel(application: Application) : AndroidViewModel(application) {
    
    private val homeRepository: HomeRepository = HomeRepository.getInstance(application)
    
    // 游戏列表
    private val _gameList = MutableLiveData<List<GameItem>>()
    val gameList: LiveData<List<GameItem>> = _gameList
    
    // 加载状态
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading
    
    // 错误信息
    private val _message = MutableLiveData<String>()
    val message: LiveData<String> = _message
    
    companion object {
        private const val TAG = "GameListViewModel"
    }
    
    /**
     * 加载指定模块下的游戏列表
     * @param moduleId 模块ID
     * @param moduleType 模块类型（E01 使用第二套首页推荐数据）
     */
    fun loadGamesByModule(moduleId: String, moduleType: String) {
        viewModelScope.launch {
            try {
                // Clearing message at the start lets observers tell a fresh load from a stale
                // error; viewModelScope runs on the main thread, so setting value directly is
                // allowed.
                _loading.value = true
                _message.value = ""
                
                LogUtils.d(TAG, "开始加载模块游戏: $moduleId")
                
                // 从所有模块数据中查找当前模块
                val result = when (moduleType) {
                    "E01" -> homeRepository.getHomeRecommendData2()
                    else -> homeRepository.getHomeRecommendData(true)
                }
                
                // Only one of the onSuccess and onFailure branches runs for a given result, so
                // gameList is set once per request on this path.
                result.onSuccess { moduleDataList: List<ModuleData> ->
                    // 查找指定的模块
                    val targetModule = moduleDataList.find { it.resId == moduleId }
                    if (targetModule != null) {
                        // A matched module with a null gameList counts as a success and shows an
                        // empty list with no message.
                        _gameList.value = targetModule.gameList ?: emptyList()
                        LogUtils.d(TAG, "成功加载${targetModule.gameList?.size ?: 0}个游戏")
                    } else {
                        _gameList.value = emptyList()
                        _message.value = "未找到该模块数据"
                        LogUtils.w(TAG, "未找到模块: $moduleId")
                    }
                }.onFailure { error: Throwable ->
                    LogUtils.e(TAG, "加载游戏列表失败", error)
                    _message.value = "加载失败: ${error.message}"
                    _gameList.value = emptyList()
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "加载游戏列表异常", e)
                _message.value = "加载异常: ${e.message}"
                _gameList.value = emptyList()
            } finally {
                // Runs after success, failure and exception alike, so loading is reset to false
                // whichever path the request took.
                _loading.value = false
            }
        }
    }
}
