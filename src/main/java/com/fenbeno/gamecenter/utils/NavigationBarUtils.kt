/*
 * Colors the host activity's status bar from one page type shared by every caller, switching to
 * white while a watched list is away from its top.
 */
package com.fenbeno.gamecenter.utils

import android.graphics.Color
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/**
 * 首页状态栏/导航栏背景：随页面类型与滚动位置切换
 */
object NavigationBarUtils {

    /** 0/1/2 排行榜三个榜单，3 首页推荐 */
    private val typeColors = intArrayOf(
        Color.parseColor("#FFFF7043"),
        Color.parseColor("#FF42A5F5"),
        Color.parseColor("#FF66BB6A"),
        Color.TRANSPARENT
    )

    /**
     * Process-wide; the scroll listener reads whatever updateNaviBackground last stored.
     */
    private var currentType = 3

    fun updateNaviBackground(fragment: Fragment, type: Int) {
        // Out-of-range types are clamped, so 7 becomes 3 and -1 becomes 0, and the value is stored
        // even when the fragment has no activity.
        currentType = type.coerceIn(0, typeColors.size - 1)
        val window = fragment.activity?.window ?: return
        window.statusBarColor = typeColors[currentType]
    }

    /**
     * 按当前页面类型重新设置背景
     */
    fun refreshFragmentView(fragment: Fragment) {
        updateNaviBackground(fragment, currentType)
    }

    /**
     * 列表滚动时：在顶部保持页面背景，滚离顶部后改为白底
     */
    fun createScrollListener(fragment: Fragment, recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(-1) is false only when the list cannot move further up, that
                // is, at its top.
                updateNavigationBackground(fragment, !recyclerView.canScrollVertically(-1))
            }
        })
    }

    fun updateNavigationBackground(fragment: Fragment, atTop: Boolean) {
        val window = fragment.activity?.window ?: return
        window.statusBarColor = if (atTop) typeColors[currentType] else Color.WHITE
    }
}
