package com.fenbeno.gamecenter.net.model

// 列表响应data层
data class OftenGameListData(
    val List: List<OftenGameDetail>? = null,
    val nextPage: Boolean = false
)
