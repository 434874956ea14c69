/*
 * Turns network calls that return NetworkResponse into Kotlin Result values and delivers them to
 * u50 callbacks. executeSuspend maps the response code and data to success or failure;
 * executeInCoroutine runs it on a shared IO scope and hands the result over on the main thread.
 */
package com.fenbeno.gamecenter.net

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.fenvezo.ads.union.u50
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 网络请求基础工具类
 */
object NetworkManager {

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * 执行挂起的网络请求
     */
    suspend fun <T> executeSuspend(
        apiCall: suspend () -> NetworkResponse<T>
    ): Result<T> {
        return try {
            val response = apiCall()
            // Only code 200 with non-null data succeeds; 200 with null data fails with
            // ApiException(200), and other codes fail with the server's code and msg, or a default
            // text when msg is null.
            if (response.code == 200) {
                response.data?.let { data ->
                    Result.success(data)
                } ?: Result.failure(ApiException(200, "响应数据为空"))
            } else {
                Result.failure(ApiException(response.code, response.msg ?: "未知错误"))
            }
        } catch (e: Exception) {
            // Thrown exceptions are returned as failures rather than rethrown.
            Result.failure(e)
        }
    }

    /**
     * 在协程作用域中执行网络请求的通用方法
     */
    fun <T> executeInCoroutine(
        lifecycleOwner: LifecycleOwner,
        apiCall: suspend () -> NetworkResponse<T>,
        callback: u50<T>
    ) {
        scope.launch {
            try {
                // 执行网络请求
                val result = executeSuspend(apiCall)

                // 切换到主线程处理结果
                withContext(Dispatchers.Main) {
                    // INITIALIZED ranks above only DESTROYED, so the callback is skipped only
                    // after the owner is destroyed.
                    if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                        result.fold(
                            onSuccess = { callback.onSuccess(it) },
                            onFailure = { callback.onError(it) }
                        )
                    }
                }
            } catch (e: Exception) {
                // Reached when the main-thread switch or the callback itself throws.
                withContext(Dispatchers.Main) {
                    if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                        callback.onError(e)
                    }
                }
            }
        }
    }
}
