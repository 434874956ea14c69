/*
 * Loads the category list and the category type config through NetworkService inside
 * viewModelScope and exposes them, along with loading and error state, as StateFlows. The
 * refreshing state is exposed as LiveData instead. An error stays in error until clearError is
 * called, because neither load resets it.
 */
package com.fenbeno.gamecenter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenbeno.gamecenter.net.NetworkService
import com.fenbeno.gamecenter.net.model.CategoryBean
import com.fenbeno.gamecenter.net.model.CategoryTypeConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class CategoryViewModel : ViewModel() {

    private val _categories = MutableStateFlow<List<CategoryBean>>(emptyList())
    val categories: StateFlow<List<CategoryBean>> = _categories

    private val _categoryTypeConfig = MutableStateFlow<CategoryTypeConfig?>(null)
    val categoryTypeConfig: StateFlow<CategoryTypeConfig?> = _categoryTypeConfig

    private val _refreshing = MutableLiveData<Boolean>()
    val refreshing: LiveData<Boolean> = _refreshing

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading

    private val _error = MutableStateFlow<Throwable?>(null)
    val error: StateFlow<Throwable?> = _error

    /**
     * Call this once an error has been shown; new loads don't clear it.
     */
    fun clearError(){
        _error.value = null
    }

    fun loadCategoryList() {
        viewModelScope.launch {
            // Both loaders share this flag, so when they overlap, the first to finish sets it back
            // to false.
            _loading.value = true
            val result = NetworkService.getInstance().getCategoryList()
            // On failure the previous list is kept.
            if (result.isSuccess) {
                _categories.value = result.getOrNull()!!
            }
            result.exceptionOrNull()?.let {
                _error.value = it
            }
            _loading.value = false
        }
    }

    fun loadCategoryTypeList(
        params: Map<String, Any>,
        forceRefresh: Boolean
    ) {
        viewModelScope.launch {
            // Only forced refreshes toggle this flag, so a plain load leaves any refresh indicator
            // untouched.
            if (forceRefresh){
                _refreshing.value = true
            }
            _loading.value = true
            // Cleared before the request, so a failed load leaves the config at null rather than
            // stale.
            _categoryTypeConfig.value = null
            val result = NetworkService.getInstance().getCategoryTypeList(params)
            if (result.isSuccess) {
                _categoryTypeConfig.value = result.getOrNull()!!
            }
            result.exceptionOrNull()?.let {
                _error.value = it
            }
            _loading.value = false
            if (forceRefresh){
                _refreshing.value = false
            }
        }
    }
}
