/*
 * Holds one recommendation module parsed from JSON by Gson, and works out its display style from
 * its resId. A three-character code cut from resId is passed to ModuleStyleType.fromCode, so
 * styleType is only meaningful when resId has at least six characters. Nullable lists from the
 * payload are exposed through getters and flags that treat null the same as empty.
 */
package com.fenbeno.gamecenter.data.model

import com.google.gson.annotations.SerializedName

/**
 * 推荐模块数据模型
 * 模块可以是页面头部(HEA)、页面尾部(FOO)或普通模块
 */
data class ModuleData(
    @SerializedName("resId")
    val resId: String? = null,

    @SerializedName("resIcon")
    val resIcon: String? = null,

    @SerializedName("resName")
    val resName: String? = null,

    @SerializedName("desc")
    val desc: String? = null,

    @SerializedName("appKey")
    val appKey: String? = null,

    @SerializedName("isMore")
    val isMore: Int,

    @SerializedName("quaMarkIcon")
    val quaMarkIcon: String? = null,

    @SerializedName("hotImage")
    val hotImage: String? = null,

    @SerializedName("total")
    val total: Int,

    @SerializedName("row")
    val row: Int,

    @SerializedName("rowNum")
    val rowNum: Int,

    @SerializedName("categoryType")
    val categoryType: Int,

    @SerializedName("gameList")
    val gameList: List<GameItem>? = null,

    @SerializedName("gameCategory")
    val gameCategory: List<Int>? = null,

    @SerializedName("sonRes")
    val sonRes: List<SonRes>? = null,

    @SerializedName("cateRes")
    val cateRes: List<CateRes>? = null
) {
    /**
     * 获取模块类型代码（resId的第4到第6个字符）
     */
    val moduleType: String
        get() = if (resId != null && resId.length >= 6) {
            // Takes indices 3 to 5, so "xxxA01yy" gives "A01". A null resId or one shorter than
            // six characters gives "", which maps to UNKNOWN.
            resId.substring(3, 6)
        } else {
            ""
        }

    /**
     * 获取分类ID列表
     */
    fun getCategoryIds(): List<Int> {
        // A missing list becomes an empty list, so callers can iterate without null checks; the
        // next two getters do the same.
        return gameCategory ?: emptyList()
    }

    /**
     * 获取子资源列表
     */
    fun getSubResources(): List<SonRes> {
        return sonRes ?: emptyList()
    }

    /**
     * 获取分类资源列表
     */
    fun getCategoryResources(): List<CateRes> {
        return cateRes ?: emptyList()
    }

    /**
     * 判断是否有子资源
     */
    val hasSubResources: Boolean
        get() = !sonRes.isNullOrEmpty()

    /**
     * 判断是否有分类资源
     */
    val hasCategoryResources: Boolean
        get() = !cateRes.isNullOrEmpty()

    /**
     * 判断是否有分类
     */
    val hasCategories: Boolean
        get() = !gameCategory.isNullOrEmpty()

    /**
     * 获取模块样式类型
     */
    val styleType: ModuleStyleType get() {
        // Recomputed on every access. The codes "HEA" and "FOO" map to the header and footer
        // types.
        return ModuleStyleType.fromCode(moduleType)
    }

    /**
     * 判断是否显示"更多"按钮
     */
    val showMoreButton: Boolean
        get() = isMore == 1
}
