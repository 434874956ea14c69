/*
 * Holder for the ranking-list module style, built on ItemModuleRankingListBinding; its bindModule
 * override ignores the module and both callbacks, so binding leaves the views as they were.
 */
package com.fenbeno.gamecenter.adapter.viewholder

import com.fenbeno.gamecenter.data.model.GameItem
import com.fenbeno.gamecenter.data.model.ModuleData
import com.fenbeno.gamecenter.databinding.ItemModuleRankingListBinding

/**
 * 排行榜样式
 */
class RankingListViewHolder(private val binding: ItemModuleRankingListBinding) : BaseModuleViewHolder(binding) {
    
    override fun bindModule(
        module: ModuleData,
        onGameClick: ((String, String, String, String, String) -> Unit)?,
        onMoreClick: ((ModuleData) -> Unit)?
    ) {
        
    }
}
