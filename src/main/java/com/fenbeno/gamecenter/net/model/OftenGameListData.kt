package com.fenbeno.gamecenter.net.model

import com.google.gson.annotations.SerializedName

// 列表响应data层
data class OftenGameListData(
    @SerializedName("List") val list: List<OftenGameDetail>? = null,
    val nextPage: Boolean = false
)
