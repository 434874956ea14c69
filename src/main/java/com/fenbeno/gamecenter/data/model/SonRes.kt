/*
 * Holds a child resource nested in a module, with its own game list and the same resId-derived
 * code as ModuleData.
 */
package com.fenbeno.gamecenter.data.model

import com.google.gson.annotations.SerializedName

/**
 * 子资源数据模型
 */
data class SonRes(
    @SerializedName("resId")
    val resId: String? = null,

    @SerializedName("resIcon")
    val resIcon: String? = null,

    @SerializedName("resName")
    val resName: String? = null,

    @SerializedName("desc")
    val desc: String? = null,

    @SerializedName("gameList")
    val gameList: List<GameItem>? = null
) {
    /**
     * 获取模块类型代码
     */
    val moduleType: String
        get() = if (resId != null && resId.length >= 6) {
            // Characters 3 to 5, so "abcD01" gives "D01". A null resId or one shorter than six
            // gives "".
            resId.substring(3, 6)
        } else {
            ""
        }
}
