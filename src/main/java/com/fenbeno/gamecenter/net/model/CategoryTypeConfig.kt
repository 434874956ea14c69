/*
 * Pairs a list of category games with a section type code.
 */
package com.fenbeno.gamecenter.net.model

/**
 * categoryType has no default, so every construction must supply it.
 */
data class CategoryTypeConfig constructor(

    val list: MutableList<CategoryBean>? = null,
    /** 0：置顶游戏。1：首推游戏。2：热门游戏。3：推荐游戏。4：决策游戏。5：新服新游。6：新词条**/
    val categoryType: Int,

    var count: Boolean = false
)
