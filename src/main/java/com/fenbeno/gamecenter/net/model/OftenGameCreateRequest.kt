package com.fenbeno.gamecenter.net.model

// 1. 创建常用游戏请求
data class OftenGameCreateRequest(
    val appKey: String,
    val accountId: String,
    val isDelete: Int? = null
)
