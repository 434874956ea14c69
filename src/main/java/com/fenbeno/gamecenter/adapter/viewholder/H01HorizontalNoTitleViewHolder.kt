/*
 * Binds a horizontally scrolling game list with no title row, plus an optional trailing more
 * button. bindModule sets the tracking info first and hands the full game list to the adapter. It
 * then decides whether the adapter shows the more button. Game taps go through dispatchGameClick
 * into the five-string onGameClick callback.
 */
package com.fenbeno.gamecenter.adapter.viewholder

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenbeno.gamecenter.adapter.H01HorizontalGameListAdapter
import com.fenbeno.gamecenter.data.model.GameItem
import com.fenbeno.gamecenter.data.model.ModuleData
import com.fenbeno.gamecenter.databinding.ItemModuleH01HorizontalNoTitleBinding
import com.fenbeno.gamecenter.statistics.ComponentTypeMapper

class H01HorizontalNoTitleViewHolder(
    private val binding: ItemModuleH01HorizontalNoTitleBinding
) : BaseModuleViewHolder(binding) {

    private val adapter = H01HorizontalGameListAdapter()

    init {
        binding.horizontalRecyclerView.layoutManager =
            LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.horizontalRecyclerView.adapter = adapter
        // Lets items draw into the RecyclerView's padding while they scroll.
        binding.horizontalRecyclerView.clipToPadding = false
    }

    override fun bindModule(
        module: ModuleData,
        onGameClick: ((String, String, String, String, String) -> Unit)?,
        onMoreClick: ((ModuleData) -> Unit)?
    ) {
        // 设置埋点参数
        adapter.setComponentInfo(
            componentId = module.resId ?: "unknown",
            componentType = ComponentTypeMapper.getDisplayNameById(8),
            homePosition = bindingAdapterPosition
        )

        adapter.setGames(module.gameList.orEmpty()) { gameItem ->
            dispatchGameClick(onGameClick, gameItem)
        }

        // The more button needs all three conditions: resId exactly equal to this literal, isMore
        // equal to 1, and a non-null onMoreClick. Any other module hides it.
        val shouldShowFooter = module.resId == "H01H01001" &&
            module.isMore == 1 &&
            onMoreClick != null
        
        Log.d("H01HorizontalNoTitleViewHolder", 
            "最近常玩模块更新: resId=${module.resId}, isMore=${module.isMore}, gameCount=${module.gameList?.size ?: 0}, shouldShowMore=$shouldShowFooter")
        
        if (shouldShowFooter) {
            // The lambda captures the module from this bind, so a tap reports that module.
            adapter.showMoreButton(true) {
                onMoreClick?.invoke(module)
            }
        } else {
            // This runs on every bind that doesn't qualify, so the reused adapter does not keep a
            // button shown for an earlier module.
            adapter.showMoreButton(false)
        }
    }

    companion object {
        private fun dispatchGameClick(
            onGameClick: ((String, String, String, String, String) -> Unit)?,
            gameItem: GameItem
        ) {
            // sourceType 2 sends originalId as the second argument, and any other value sends
            // h5Url; null text fields are sent as empty strings.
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
