package com.fenbeno.gamecenter.net.model

// 3. 查询常用游戏列表请求
data class OftenGameListRequest(
    val page: Int,
    val size: Int,
    val accountId: String
)
