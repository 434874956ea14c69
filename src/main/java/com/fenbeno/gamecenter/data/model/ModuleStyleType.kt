/*
 * Maps the code cut from a resId to a layout style, each with a code and a description.
 */
package com.fenbeno.gamecenter.data.model

/**
 * 模块风格类型枚举
 */
enum class ModuleStyleType(val code: String, val description: String) {
    GRID_EIGHT("A01", "八宫格带背景列表样式"),
    HORIZONTAL_CATEGORY("B01", "横向分类列表文字+分类icon"),
    BANNER("C01", "横向可滑动banner"),
    HORIZONTAL_TITLE_LIST("D01", "横向可滑动有title列表"),
    COLLECTION_CARD("I01", "大合辑卡片"),
    SIMPLE_HORIZONTAL("F01", "横向可滑动列表-不带背景"),
    LARGE_CARD_SCROLL("G01", "横向滚动大卡片带游戏合集"),
    HORIZONTAL_NO_TITLE_LIST("H01", "横向滚动无title"),
    RANKING_LIST("J01", "横向可滑动带背景的榜单"),
    VIDEO_CARD("K01", "横向可滑动视频卡片"),
    HEADER_TITLE("HEADER", "页面头部标题"),
    FOOTER_TIPS("FOOTER", "页面尾部提示"),
    UNKNOWN("", "未知类型");

    companion object {
        fun fromCode(code: String): ModuleStyleType {
            // HEA and FOO are checked first because their enum codes are longer than three
            // characters, so a cut code can never equal them. Any other unmatched code falls back
            // to UNKNOWN.
            return when (code) {
                "HEA" -> HEADER_TITLE
                "FOO" -> FOOTER_TIPS
                else -> values().find { it.code == code } ?: UNKNOWN
            }
        }
    }
}
