package com.fenbeno.gamecenter.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenbeno.gamecenter.net.NetworkService
import com.fenbeno.gamecenter.net.model.SearchResponse
import com.fenbeno.gamecenter.utils.LogUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * 搜索页面ViewModel
 * 负责处理搜索请求、加载状态、错误处理和数据管理
 */
class SearchViewModel : ViewModel() {
    
    /**
     * 内部可变的搜索结果状态流
     */
    private val _searchResult = MutableStateFlow<SearchResponse?>(null)

    /**
     * 对外暴露的不可变搜索结果状态流
     */
    val searchResult: StateFlow<SearchResponse?> = _searchResult
    
    /**
     * 内部可变的加载状态流
     */
    private val _loading = MutableStateFlow(false)

    /**
     * 对外暴露的不可变加载状态流
     */
    val loading: StateFlow<Boolean> = _loading
    
    /**
     * 内部可变的错误状态流
     */
    private val _error = MutableStateFlow<Throwable?>(null)
    
    /**
     * 对外暴露的不可变错误状态流
     */
    val error: StateFlow<Throwable?> = _error

    /**
     * 当前正在执行的搜索任务
     */
    private var searchJob: Job? = null
    
    /**
     * 执行搜索请求
     * @param params 搜索参数
     * @param isRealTimeSearch 是否为实时搜索（出现在输入时）
     */
    fun search(params: Map<String, Any>, isRealTimeSearch: Boolean) {
        // Each call starts its own coroutine and cancels the earlier one, so only the latest
        // search sets the shown result.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            _loading.value = true
            _searchResult.value = null  // 重置搜索结果，避免使用上次的结果
            _error.value = null
            // 让页面先收到加载状态：本机服务应答极快时，请求可能在同一次主线程调度内完成，
            // 结果与上次相同时 StateFlow 不再发出，确认搜索就不会显示
            yield()
            
            // searchGames returns a Result, so failures arrive through onFailure here rather than
            // being thrown out of the coroutine.
            val result = NetworkService.getInstance().searchGames(params)
            ensureActive()
            
            result.onSuccess { response ->
                val keyword = params["gameName"]?.toString() ?: ""
                // A missing "gameName" logs as an empty keyword, and a null response or list logs
                // a count of 0.
                LogUtils.d("SearchViewModel", "搜索完成: 关键词='$keyword', 结果数量=${response?.gameList?.size ?: 0}, 实时搜索=$isRealTimeSearch")
                _searchResult.value = response
                _error.value = null // 清除之前的错误信息
            }.onFailure { e ->
                LogUtils.e("SearchViewModel", "搜索失败: ${e.message}", e)
                // 设置错误信息
                _error.value = e
                // 清空搜索结果，避免显示旧数据
                _searchResult.value = null
            }
            
            // This runs after either branch; a cancelled earlier search does not reach it.
            _loading.value = false
        }
    }
    
    /**
     * 重置搜索状态
     */
    fun resetSearch() {
        // This does not stop a search in flight, which can still set the result and error
        // afterwards.
        _searchResult.value = null
        _error.value = null
        _loading.value = false
    }
    
    /**
     * 清除错误状态
     */
    fun clearError() {
        _error.value = null
    }
}
