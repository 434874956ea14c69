package com.fenbeno.gamecenter.net.model

// 单条游戏详情
data class OftenGameDetail(
    val title: String? = null,
    val gameIcon: String? = null,
    val h5Url: String? = null,
    val originalId: String? = null,
    val sourceType: Int = 0,
    val wechatAppid: String? = null,
    val appKey: String? = null
)
