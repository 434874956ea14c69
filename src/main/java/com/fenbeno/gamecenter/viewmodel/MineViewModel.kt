/*
 * Loads one recommendation module for a single fixed resource id and publishes it through
 * LiveData, together with a loading flag and an error message. loadAllPlayData stores the first
 * module of the response or null, and clearError dismisses the message.
 */
package com.fenbeno.gamecenter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenbeno.gamecenter.data.model.ModuleData
import com.fenbeno.gamecenter.net.NetworkService
import kotlinx.coroutines.launch

class MineViewModel : ViewModel() {
    private val _moduleData = MutableLiveData<ModuleData?>()
    val moduleData: LiveData<ModuleData?> = _moduleData

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    fun clearError() { _error.value = null }

    fun loadAllPlayData() {
        viewModelScope.launch {
            _loading.value = true
            _error.value = null
            try {
                val resIds = listOf("M01A01001")

                val service = NetworkService.getInstance()
                // The service already wraps its outcome in a Result
                val res = service.fetchRecommend(resIds)
                // A failed Result and a thrown exception end the same way: the module becomes null
                // and error holds the message or a fallback text.
                res.fold(
                    onSuccess = { resp -> _moduleData.value = resp.data?.firstOrNull() },
                    onFailure = { t -> _moduleData.value = null; _error.value = t.message ?: "网络请求失败" }
                )
            } catch (e: Exception) {
                _moduleData.value = null
                _error.value = e.message ?: "未知错误"
            } finally {
                // This runs after either branch, so loading never stays true once a load has
                // finished.
                _loading.value = false
            }
        }
    }
}
