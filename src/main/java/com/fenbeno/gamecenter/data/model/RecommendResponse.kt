package com.fenbeno.gamecenter.data.model

import com.google.gson.annotations.SerializedName

/**
 * 推荐配置响应数据类
 */
data class RecommendResponse(
    @SerializedName("code")
    val code: Int,

    @SerializedName("data")
    val data: List<ModuleData>?,

    @SerializedName("msg")
    val msg: String
)
