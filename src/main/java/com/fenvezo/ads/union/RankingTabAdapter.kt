/*
 * Collects tab titles and then turns them into custom tab views on a TabLayout. attach rebuilds
 * the tabs from scratch, and updateSelected restyles them afterwards. Call attach before
 * updateSelected, since restyling only touches tabs that carry a custom view.
 */
package com.fenvezo.ads.union

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import com.fenbeno.gamecenter.databinding.CustomTabViewBinding
import com.google.android.material.tabs.TabLayout

/**
 * 排行榜 TabLayout 的自定义标签：每个标签是 custom_tab_view，选中项加粗放大
 */
class RankingTabAdapter(private val context: Context) {

    class TabItem(val title: String)

    private val items = mutableListOf<TabItem>()

    fun addTab(item: TabItem) {
        items.add(item)
    }

    /**
     * 按添加顺序为 TabLayout 建立标签
     */
    fun attach(tabLayout: TabLayout) {
        // Clearing first keeps repeated attach calls from duplicating tabs.
        tabLayout.removeAllTabs()
        items.forEach { item ->
            val tabBinding = CustomTabViewBinding.inflate(LayoutInflater.from(context))
            tabBinding.tabText.text = item.title
            // The inflated layout's own background is dropped here and again on every restyle.
            tabBinding.tabLayout.background = null
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabBinding.root))
        }
    }

    /**
     * 刷新选中样式：position 处的标签加粗放大，其余恢复
     */
    fun updateSelected(tabLayout: TabLayout, position: Int) {
        for (i in 0 until tabLayout.tabCount) {
            // Tabs without a custom view, such as ones not added by attach, are skipped.
            val view = tabLayout.getTabAt(i)?.customView ?: continue
            view.background = null
            // Binds to the view that attach inflated, so no new layout is made.
            val tabBinding = CustomTabViewBinding.bind(view)
            val selected = i == position
            tabBinding.tabText.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
            // The selected tab is 17 and the others are 15, in scaled pixels; unselected text is
            // translucent white.
            tabBinding.tabText.textSize = if (selected) 17f else 15f
            tabBinding.tabText.setTextColor(if (selected) Color.WHITE else Color.parseColor("#CCFFFFFF"))
        }
    }
}
