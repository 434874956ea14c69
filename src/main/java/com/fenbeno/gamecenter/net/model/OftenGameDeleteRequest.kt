package com.fenbeno.gamecenter.net.model

// 2. 删除常用游戏请求
data class OftenGameDeleteRequest(
    val accountId: String,
    val appKey: List<String>
)
