/*
 * Holds one game entry from a search result, with each field read from the JSON key named in its
 * SerializedName. Every field but sourceType is nullable and defaults to null; sourceType defaults
 * to 1.
 */
package com.fenbeno.gamecenter.net.model

import com.google.gson.annotations.SerializedName

data class SearchGame(
    @SerializedName("appKey") val appKey: String? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("gameName") val gameName: String? = null,
    @SerializedName("h5Url") val h5Url: String? = null,
    @SerializedName("originalId") val originalId: String? = null,
    @SerializedName("wechatAppid") val wechatAppid: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("sourceType") val sourceType: Int = 1,
    @SerializedName("categoryTypeName") val categoryTypeName: List<String>? = null // 分类标签
)
