/*
 * Holds one game as Gson reads it from JSON, with each property bound to its serialized key and
 * every field nullable except id. The computed members turn nulls into fixed fallbacks, so callers
 * never handle null for these values: appKey, originalId and wechatAppid fall back to an empty
 * string, and sourceType falls back to 0.
 */
package com.fenbeno.gamecenter.data.model

import com.google.gson.annotations.SerializedName

/**
 * The raw field is appkey, bound to the JSON key appKey, while the appKey property is its non-null
 * wrapper. isHot is true only when hot is exactly 1, so null or 2 count as not hot. hasWechatAppid
 * is false for both null and "".
 */
data class GameItem(
    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("appKey")
    val appkey: String? = null,

    @SerializedName("icon")
    val icon: String? = null,

    @SerializedName("h5Url")
    val h5Url: String? = null,

    @SerializedName("hot")
    val hot: Int? = null,

    @SerializedName("updateTime")
    val updateTime: String? = null,

    /**
     * 游戏来源类型，为 null 时按 0 处理
     */
    @SerializedName("sourceType")
    val sourceType: Int? = null,

    /**
     * 原始游戏ID
     */
    @SerializedName("originalId")
    val originalId: String? = null,

    /**
     * 微信小游戏 AppID
     */
    @SerializedName("wechatAppid")
    val wechatAppid: String? = null,

    @SerializedName("desc")
    val desc: String? = null,

    @SerializedName("hotImage")
    val hotImage: String? = null,

    @SerializedName("horizontalVideo")
    val horizontalVideo: String? = null,

    @SerializedName("horizontalImage")
    val horizontalImage: String? = null,

    @SerializedName("verticalImage")
    val verticalImage: String? = null,

    @SerializedName("verticalVideo")
    val verticalVideo: String? = null,

    @SerializedName("gameCategory")
    val gameCategory: List<Int>? = null,
) {
    /**
     * 判断是否为热门游戏
     */
    val isHot: Boolean get() = hot == 1
    
    /**
     * 获取游戏 appKey
     */
    val appKey: String get() = appkey ?: ""
    
    /**
     * 获取原始游戏 ID
     */
    fun getGameOriginalId(): String = originalId ?: ""
    
    /**
     * 获取游戏来源类型
     */
    fun getGameSourceType(): Int = sourceType ?: 0
    
    /**
     * 获取微信小游戏 AppID
     */
    fun getGameWechatAppid(): String = wechatAppid ?: ""
    
    /**
     * 是否有非空的微信小游戏 AppID
     */
    val hasWechatAppid: Boolean
        get() = !wechatAppid.isNullOrEmpty()
}
