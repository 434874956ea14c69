/*
 * Binds a horizontally scrolling game list module with a title, an optional background image and a
 * more button. The inner adapter and horizontal layout are created once. Each bind reports a
 * more-button show event and passes the module id, display name and adapter position to the game
 * adapter. It then hands over the game list with a click handler that maps each game to the
 * five-string game callback.
 */
package com.fenbeno.gamecenter.adapter.viewholder

import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvezo.ads.union.EventTracker
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.fenbeno.gamecenter.adapter.D01HorizontalGameListAdapter
import com.fenbeno.gamecenter.data.model.ModuleData
import com.fenbeno.gamecenter.databinding.ItemModuleD01HorizontalTitleListBinding
import com.fenbeno.gamecenter.statistics.ComponentTypeMapper

/**
 * d01_horizontal_title 样式
 */
class D01HorizontalTitleViewHolder(
    private val binding: ItemModuleD01HorizontalTitleListBinding
) : BaseModuleViewHolder(binding) {

    private val gameAdapter = D01HorizontalGameListAdapter()

    init {
        binding.horizontalRecyclerView.layoutManager = LinearLayoutManager(
            binding.root.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        binding.horizontalRecyclerView.adapter = gameAdapter
    }

    override fun bindModule(
        module: ModuleData,
        onGameClick: ((String, String, String, String, String) -> Unit)?,
        onMoreClick: ((ModuleData) -> Unit)?
    ) {
        binding.moduleTitle.text = module.resName ?: "推荐游戏"
        loadBackground(module)

        // 上报组件统计事件
        val context = binding.root.context
        // Reported on every bind, so a module scrolled back into view reports again. The position
        // comes from bindingAdapterPosition.
        EventTracker.ComponentTracker.reportHomeMoreButtonShow(
            context, // 所属组件ID
            module.resId ?: "unknown",
            ComponentTypeMapper.getDisplayNameById(4),
            bindingAdapterPosition
        )
        binding.moreButton.setOnClickListener {
            onMoreClick?.invoke(module)
        }

        // 设置统计信息
        gameAdapter.setComponentInfo(
            module.resId ?: "unknown",//所属组件ID
            ComponentTypeMapper.getDisplayNameById(4),
            bindingAdapterPosition
        )

        // For sourceType 2 the second string is originalId; for every other type it is h5Url. Null
        // strings become empty.
        gameAdapter.updateGames(module.gameList ?: emptyList()) { gameItem ->
            if (gameItem.sourceType == 2) {
                onGameClick?.invoke(
                    gameItem.appKey,
                    gameItem.originalId ?: "",
                    gameItem.name ?: "",
                    gameItem.desc ?: "",
                    gameItem.icon ?: ""
                )
            } else {
                onGameClick?.invoke(
                    gameItem.appKey,
                    gameItem.h5Url ?: "",
                    gameItem.name ?: "",
                    gameItem.desc ?: "",
                    gameItem.icon ?: ""
                )
            }
        }
    }

    /**
     * 加载背景图
     */
    private fun loadBackground(module: ModuleData) {
        val requestOptions = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()

        // Nothing is loaded or cleared when resIcon is null or empty.
        if (!module.resIcon.isNullOrEmpty()) {
            Glide.with(binding.root.context)
                .load(module.resIcon)
                .apply(requestOptions)
                .into(binding.moduleIcon)
        }
    }

}
