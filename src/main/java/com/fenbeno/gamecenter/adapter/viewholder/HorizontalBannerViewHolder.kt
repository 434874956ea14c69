/*
 * Shows a module's games as a horizontally paged banner strip. init configures the list once: a
 * horizontal layout, a PagerSnapHelper so a fling settles on one item, 16dp side padding, and
 * SpacingDecoration for the gaps between items. Each bindModule call pushes the tracking info,
 * then the game list and the module's hotImage, to HorizontalBannerAdapter. Taps flow through
 * dispatchGameClick into the five-string onGameClick callback.
 */
package com.fenbeno.gamecenter.adapter.viewholder

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.fenbeno.gamecenter.adapter.HorizontalBannerAdapter
import com.fenbeno.gamecenter.data.model.GameItem
import com.fenbeno.gamecenter.data.model.ModuleData
import com.fenbeno.gamecenter.databinding.ItemModuleHorizontalBannerBinding
import com.fenbeno.gamecenter.statistics.ComponentTypeMapper

/**
 * 横向Banner单行 ViewHolder
 * 支持RecyclerView内部横向滚动
 */
class HorizontalBannerViewHolder(
    private val binding: ItemModuleHorizontalBannerBinding
) : BaseModuleViewHolder(binding) {

    private val adapter = HorizontalBannerAdapter()

    init {
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.horizontalRecyclerView.layoutManager = layoutManager
        binding.horizontalRecyclerView.adapter = adapter

        // 添加滚动嗖切效果
        val snapHelper = PagerSnapHelper()
        // This is done in init rather than in bindModule because attaching a second snap helper to
        // the same RecyclerView throws IllegalStateException.
        snapHelper.attachToRecyclerView(binding.horizontalRecyclerView)

        // 添加间距装饰器
        binding.horizontalRecyclerView.apply {
            // With clipToPadding off, the padding shows only at the two ends while items still
            // scroll through it; at density 2.0 the padding is 32px per side.
            clipToPadding = false
            val spacingPx = (16 * resources.displayMetrics.density).toInt()
            setPadding(spacingPx, 0, spacingPx, 0)
            addItemDecoration(SpacingDecoration())
        }
    }

    override fun bindModule(
        module: ModuleData,
        onGameClick: ((String, String, String, String, String) -> Unit)?,
        onMoreClick: ((ModuleData) -> Unit)?
    ) {
        // 设置埋点参数
        adapter.updateComponent(
            componentId = module.resId ?: "unknown",
            componentType = ComponentTypeMapper.getDisplayNameById(3),
            homePosition = bindingAdapterPosition
        )

        adapter.updateBanners(module.gameList.orEmpty(), module.hotImage) { gameItem ->
            dispatchGameClick(onGameClick, gameItem)
        }
    }

    /**
     * Declared inner so it can read the holder's adapter to find the last item.
     */
    inner class SpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            val spacing = (8 * parent.context.resources.displayMetrics.density).toInt()
            // Every item except the last gets an 8dp right gap; with 3 items, positions 0 and 1
            // get it and position 2 does not.
            if (position < adapter.itemCount - 1) {
                outRect.right = spacing
            }
        }
    }

    companion object {
        private fun dispatchGameClick(
            onGameClick: ((String, String, String, String, String) -> Unit)?,
            gameItem: GameItem
        ) {
            // sourceType 2 sends originalId as the second argument, and any other value sends
            // h5Url; null text fields become empty strings.
            when (gameItem.sourceType) {
                2 -> onGameClick?.invoke(
                    gameItem.appKey,
                    gameItem.originalId.orEmpty(),
                    gameItem.name.orEmpty(),
                    gameItem.desc.orEmpty(),
                    gameItem.icon.orEmpty()
                )

                else -> onGameClick?.invoke(
                    gameItem.appKey,
                    gameItem.h5Url.orEmpty(),
                    gameItem.name.orEmpty(),
                    gameItem.desc.orEmpty(),
                    gameItem.icon.orEmpty()
                )
            }
        }
    }
}
