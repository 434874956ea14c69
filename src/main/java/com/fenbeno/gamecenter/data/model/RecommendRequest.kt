package com.fenbeno.gamecenter.data.model

/**
 * 推荐配置请求数据类
 */
data class RecommendRequest(
    val resId: List<String>
)
