/*
 * Holds the home screen's module list, loading, refreshing and error state as LiveData, filled
 * either from a fixed mock response or from HomeRepository. Construction starts one load, and
 * setUseMockData reloads with forceRefresh only when the flag actually changes. Each load runs in
 * viewModelScope, clears error first and resets the progress flags in finally. A failed load
 * leaves the previous module list in place while error carries the message.
 */
package com.fenbeno.gamecenter.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.fenbeno.gamecenter.data.mock.MockDataProvider
import com.fenbeno.gamecenter.data.model.ModuleData
import com.fenbeno.gamecenter.data.repository.HomeRepository
import com.fenbeno.gamecenter.utils.LogUtils

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 首页ViewModel
 * 负责管理首页数据状态和业务逻辑
 */
class HomeViewModel(application: Application) : AndroidViewModel(application) {

    // 数据仓库
    private val repository = HomeRepository.getInstance(application)

    // 首页模块列表LiveData
    private val _modules = MutableLiveData<List<ModuleData>>()
    /**
     * Read-only view of _modules for observers; only this class writes the value.
     */
    val modules: LiveData<List<ModuleData>> = _modules

    // 加载状态LiveData
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    // 错误信息LiveData
    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    // 刷新状态LiveData
    private val _refreshing = MutableLiveData<Boolean>()
    val refreshing: LiveData<Boolean> = _refreshing

    // 数据源标志：true使用模拟数据，false使用网络数据
    private var useMockData = false

    /**
     * Calling with the current value does nothing, so repeated calls do not trigger extra reloads.
     */
    fun setUseMockData(useMock: Boolean) {
        if (useMockData != useMock) {
            useMockData = useMock
            LogUtils.d("HomeViewModel", "切换数据源模式: ${if (useMock) "模拟数据" else "网络数据"}")

            // 重新加载数据
            loadRecommendData(forceRefresh = true)
        }
    }

    /**
     * 加载首页推荐数据
     * @param forceRefresh 是否强制刷新
     */
    fun loadRecommendData(forceRefresh: Boolean = false) {
        // viewModelScope runs on the main dispatcher, so the direct .value assignments below are
        // made on the main thread.
        viewModelScope.launch {
            try {
                _loading.value = true
                // Cleared before loading so a message from an earlier attempt does not stay on
                // screen during a new one.
                _error.value = null

                if (useMockData) {
                    loadMockData()
                } else {
                    loadNetworkData(forceRefresh)
                }

            } catch (e: Exception) {
                // loadMockData catches its own exceptions, so this mainly handles anything thrown
                // by the repository call itself rather than returned as a failed Result.
                LogUtils.e("HomeViewModel", "加载数据失败: ${e.message}", e)
                _error.value = "加载失败: ${e.message}"
            } finally {
                // Both flags are reset here, so a refresh indicator also stops if this load
                // finishes while a refresh is showing.
                _loading.value = false
                _refreshing.value = false
            }
        }
    }

    /**
     * 加载模拟数据
     */
    private suspend fun loadMockData() {
        try {
            // 模拟异步加载
            delay(500)

            val moduleIds = getMockModuleIds()
            val response = MockDataProvider.createMockRecommendResponse(moduleIds)

            // An empty or null data list counts as failure even when code is 0, so _modules keeps
            // its previous value in that case.
            if (response.code == 0 && response.data?.isNotEmpty() == true) {
                _modules.value = response.data
                LogUtils.d("HomeViewModel", "模拟数据加载成功，模块数量: ${response.data.size}")
            } else {
                _error.value = "模拟数据加载失败"
            }
        } catch (e: Exception) {
            LogUtils.e("HomeViewModel", "加载模拟数据失败: ${e.message}", e)
            _error.value = "模拟数据加载失败: ${e.message}"
        }
    }

    /**
     * 加载网络数据
     * @param forceRefresh 是否强制刷新
     */
    private suspend fun loadNetworkData(forceRefresh: Boolean) {
        // Failures come back inside the Result instead of being thrown, and fold turns them into
        // the error message.
        val result = repository.getHomeRecommendData(forceRefresh)

        result.fold(
            onSuccess = { modules ->
                _modules.value = modules
                LogUtils.d("HomeViewModel", "网络数据加载成功，模块数量: ${modules.size}")
            },
            onFailure = { exception ->
                LogUtils.e("HomeViewModel", "网络数据加载失败: ${exception.message}", exception)
                _error.value = "网络加载失败: ${exception.message}"

                // 网络异常时显示错误界面
                LogUtils.d("HomeViewModel", "网络异常，显示错误界面")
            }
        )
    }

    /**
     * 获取模拟数据的模块ID列表
     */
    private fun getMockModuleIds(): List<String> {
        // The mock response is built for this single module ID only.
        return listOf("H01H01001") // 目前只模拟一个模块
    }

    /**
     * 刷新首页数据
     */
    fun refreshData() {
        viewModelScope.launch {
            try {
                // A refresh drives refreshing rather than loading, so the UI can show a
                // pull-to-refresh indicator instead of a full loading state.
                _refreshing.value = true
                _error.value = null

                if (useMockData) {
                    // 模拟刷新数据
                    loadMockData()
                } else {
                    // 网络数据：强制刷新
                    loadNetworkData(forceRefresh = true)
                }

            } catch (e: Exception) {
                LogUtils.e("HomeViewModel", "刷新数据失败: ${e.message}", e)
                _error.value = "刷新失败: ${e.message}"
            } finally {
                _refreshing.value = false
            }
        }
    }

    /**
     * 清理错误信息
     */
    fun clearError() {
        _error.value = null
    }

    /**
     * 初始化数据
     */
    init {
        // 初始加载数据
        loadRecommendData()
    }

    /**
     * 清理过期缓存
     */
    fun cleanCache() {
        // Cleanup failures are only logged and never reach the error LiveData.
        viewModelScope.launch {
            try {
                repository.cleanExpiredCache()
                LogUtils.d("HomeViewModel", "清理缓存完成")
            } catch (e: Exception) {
                LogUtils.e("HomeViewModel", "清理缓存失败: ${e.message}", e)
            }
        }
    }
}
