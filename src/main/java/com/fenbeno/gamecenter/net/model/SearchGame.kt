package com.fenbeno.gamecenter.net.model

import com.fenvezo.ads.union.zo0

/**
 * Every field is nullable or defaulted, so a missing JSON key yields null, or 1 for sourceType,
 * instead of a parse failure.
 */
data class SearchGame(
    @zo0("appKey") val appKey: String? = null,
    @zo0("icon") val icon: String? = null,
    @zo0("gameName") val gameName: String? = null,
    @zo0("h5Url") val h5Url: String? = null,
    @zo0("originalId") val originalId: String? = null,
    @zo0("wechatAppid") val wechatAppid: String? = null,
    @zo0("description") val description: String? = null,
    @zo0("sourceType") val sourceType: Int = 1,
    @zo0("categoryTypeName") val categoryTypeName: List<String>? = null // 分类标签
)
