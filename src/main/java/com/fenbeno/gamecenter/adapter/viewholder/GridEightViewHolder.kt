/*
 * Renders a titled module as a four-column grid of at most eight games, with an optional icon
 * loaded through Glide. The grid layout, spacing and a single GridGameAdapter are set up once in
 * init. Each bindModule call then sets the title, the icon, the tracking info and the game list.
 * Item taps pass through dispatchGameClick, which turns a GameItem into the five string arguments
 * of onGameClick.
 */
package com.fenbeno.gamecenter.adapter.viewholder

import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.fenbeno.gamecenter.adapter.GridGameAdapter
import com.fenbeno.gamecenter.data.model.GameItem
import com.fenbeno.gamecenter.data.model.ModuleData
import com.fenbeno.gamecenter.databinding.ItemModuleGridEightBinding
import com.fenbeno.gamecenter.statistics.ComponentTypeMapper
import com.fenbeno.gamecenter.utils.GridSpacingItemDecoration

/**
 * 8个游戏Grid ViewHolder
 */
class GridEightViewHolder(
    private val binding: ItemModuleGridEightBinding
) : BaseModuleViewHolder(binding) {

    /**
     * One adapter per holder is reused across binds; bindModule replaces its data instead of
     * creating a new adapter.
     */
    private val adapter = GridGameAdapter()

    init {
        binding.gamesRecyclerView.layoutManager = GridLayoutManager(binding.root.context, 4)
        binding.gamesRecyclerView.adapter = adapter
        // 添加间距装饰器
        val spacingHorizontal = (12 * binding.root.context.resources.displayMetrics.density).toInt() // 12dp
        val spacingVertical = (8 * binding.root.context.resources.displayMetrics.density).toInt() // 8dp
        binding.gamesRecyclerView.addItemDecoration(
            GridSpacingItemDecoration(4, spacingVertical, false, spacingHorizontal)
        )
    }

    override fun bindModule(
        module: ModuleData,
        onGameClick: ((String, String, String, String, String) -> Unit)?,
        onMoreClick: ((ModuleData) -> Unit)?
    ) {
        binding.moduleTitle.text = module.resName

        // 异步加载模块图标
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()

        // With no icon URL no load is started, so a recycled view keeps whatever image it showed
        // last.
        if (!module.resIcon.isNullOrEmpty()) {
            Glide.with(binding.root.context)
                .load(module.resIcon)
                .apply(options)
                .into(binding.moduleIcon)
        }

        // 只显示前8个游戏
        val games = module.gameList.orEmpty().take(8)

        // 设置埋点参数
        adapter.setComponentInfo(
            componentId = module.resId ?: "unknown",
            componentType = ComponentTypeMapper.getDisplayNameById(1),
            homePosition = bindingAdapterPosition
        )

        adapter.setGames(games) { gameItem ->
            dispatchGameClick(onGameClick, gameItem)
        }
    }

    companion object {
        private fun dispatchGameClick(
            onGameClick: ((String, String, String, String, String) -> Unit)?,
            gameItem: GameItem
        ) {
            // sourceType 2 passes originalId as the second argument, and every other value passes
            // h5Url. Null text fields become empty strings, and appKey is passed as is.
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
