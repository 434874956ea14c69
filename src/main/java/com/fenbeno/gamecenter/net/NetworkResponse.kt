package com.fenbeno.gamecenter.net

/**
 * 统一 API 响应封装
 */
data class NetworkResponse<T>(
    val code: Int,
    val data: T? = null,
    val msg: String? = null
)
