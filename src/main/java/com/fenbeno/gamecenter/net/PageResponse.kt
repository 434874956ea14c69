package com.fenbeno.gamecenter.net

/**
 * 分页响应数据结构
 */
data class PageResponse<T>(
    val list: List<T>,
    val total: Int = 0,
    val page: Int = 1,
    val pageSize: Int = 20,
    val hasMore: Boolean = false
)
