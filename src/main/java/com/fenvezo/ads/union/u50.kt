/*
 * Two-way callback: onSuccess with the typed data, or onError with the Throwable.
 */
package com.fenvezo.ads.union

/**
 * 网络请求回调
 */
interface u50<T> {
    fun onSuccess(data: T)

    fun onError(error: Throwable)
}
