/*
 * Turns a numeric componentId into a display label through a fixed table that sends ids 1 to 12
 * onto ComponentType entries. Each entry bundles a style code, a label and a description, and the
 * lookups read only the label. An id with no entry falls back to UNKNOWN. A second private table
 * pairs ModuleStyleType constants with the same entries, and getDefaultDisplayName returns a fixed
 * label without any lookup.
 */
package com.fenbeno.gamecenter.statistics

import com.fenbeno.gamecenter.data.model.ModuleStyleType

/**
 * 组件类型映射器
 * 
 * 维护componentId和componentName之间的映射关系。
 * 当根据componentId上报统计数据时，可通过此映射器获取对应的componentName。
 */
object ComponentTypeMapper {
    
    /**
     * 组件类型枚举
     */
    enum class ComponentType(
        val code: String,
        val displayName: String,
        val description: String
    ) {
        // 模块样式类型
        GRID_EIGHT("A01", "A01 八宫格", "八宫格带背景列表样式"),
        /**
         * code is the short style code that also prefixes displayName, e.g. B01 in "B01 横向分类"; the
         * shown lookups read only displayName.
         */
        HORIZONTAL_CATEGORY("B01", "B01 横向分类", "横向分类列表文字+分类icon"),
        BANNER("C01", "C01 横向滑动Banner", "横向可滑动banner"),
        HORIZONTAL_TITLE_LIST("D01", "D01 横向列表", "横向可滑动有title列表"),
        COLLECTION_CARD("E01", "E01 合辑卡片", "合辑卡片样式"),
        SIMPLE_HORIZONTAL("F01", "F01 简单横向列表", "横向可滑动列表-不带背景"),
        /**
         * ModuleStyleType.LARGE_CARD_SCROLL maps to this entry, so the entry name does not match
         * the style constant's name.
         */
        LARGE_CARD("G01", "G01 大卡片", "横向滚动大卡片带游戏合集"),
        HORIZONTAL_NO_TITLE("H01", "H01 横向无标题列表", "横向滚动无title"),
        RANKING_LIST("J01", "J01 排行榜", "横向可滑动带背景的榜单"),
        VIDEO_CARD("K01", "K01 视频卡片", "横向可滑动视频卡片"),
        
        // 页面头部和尾部类型
        HEADER_TITLE("HEADER", "页面头部标题", "页面头部标题"),
        /**
         * Header and footer entries are reachable only through ids 11 and 12, since typeByStyle
         * holds no ModuleStyleType for them.
         */
        FOOTER_TIPS("FOOTER", "页面尾部提示", "页面尾部提示"),
        
        // 未知类型
        UNKNOWN("UNKNOWN", "未知类型", "未知或未定义的组件类型");

        companion object
    }
    
    /**
     * componentId到ComponentType的映射
     */
    private val typeById = mapOf(
        1 to ComponentType.GRID_EIGHT,              // A01 八宫格
        2 to ComponentType.HORIZONTAL_CATEGORY,     // B01 横向分类
        3 to ComponentType.BANNER,                  // C01 横向滑动Banner
        4 to ComponentType.HORIZONTAL_TITLE_LIST,   // D01 横向列表
        5 to ComponentType.COLLECTION_CARD,         // E01 合辑卡片
        6 to ComponentType.SIMPLE_HORIZONTAL,       // F01 简单横向列表
        7 to ComponentType.LARGE_CARD,              // G01 大卡片
        8 to ComponentType.HORIZONTAL_NO_TITLE,     // H01 横向无标题列表
        9 to ComponentType.RANKING_LIST,            // J01 排行榜
        10 to ComponentType.VIDEO_CARD,             // K01 视频卡片
        11 to ComponentType.HEADER_TITLE,           // 页面头部标题
        12 to ComponentType.FOOTER_TIPS             // 页面尾部提示
    )
    
    /**
     * componentId到displayName的映射
     */
    fun getDisplayNameById(id: Int): String {
        // A miss such as id 0 or 13 returns UNKNOWN's label "未知类型" instead of null; id 3 returns
        // "C01 横向滑动Banner".
        return typeById[id]?.displayName ?: ComponentType.UNKNOWN.displayName
    }
    
    /**
     * ModuleStyleType到ComponentType的映射
     */
    private val typeByStyle = mapOf(
        ModuleStyleType.GRID_EIGHT to ComponentType.GRID_EIGHT,
        ModuleStyleType.HORIZONTAL_CATEGORY to ComponentType.HORIZONTAL_CATEGORY,
        ModuleStyleType.BANNER to ComponentType.BANNER,
        ModuleStyleType.HORIZONTAL_TITLE_LIST to ComponentType.HORIZONTAL_TITLE_LIST,
        ModuleStyleType.COLLECTION_CARD to ComponentType.COLLECTION_CARD,
        ModuleStyleType.SIMPLE_HORIZONTAL to ComponentType.SIMPLE_HORIZONTAL,
        ModuleStyleType.LARGE_CARD_SCROLL to ComponentType.LARGE_CARD,
        ModuleStyleType.HORIZONTAL_NO_TITLE_LIST to ComponentType.HORIZONTAL_NO_TITLE,
        ModuleStyleType.RANKING_LIST to ComponentType.RANKING_LIST,
        ModuleStyleType.VIDEO_CARD to ComponentType.VIDEO_CARD
    )
    
    /**
     * 获取默认的componentName（目前统一返回八宫格）
     */
    fun getDefaultDisplayName(): String {
        // Takes no id or style and always returns "A01 八宫格", the same label that id 1 maps to.
        return ComponentType.GRID_EIGHT.displayName
    }
}
