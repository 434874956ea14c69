/*
 * Holder for the simple horizontal module style, built on ItemModuleSimpleHorizontalBinding; its
 * bindModule override reads nothing from the module and sets no click handler, so the views keep
 * their current state.
 */
package com.fenbeno.gamecenter.adapter.viewholder

import com.fenbeno.gamecenter.data.model.GameItem
import com.fenbeno.gamecenter.data.model.ModuleData
import com.fenbeno.gamecenter.databinding.ItemModuleSimpleHorizontalBinding

/**
 * 简单横排样式
 */
class SimpleHorizontalViewHolder(private val binding: ItemModuleSimpleHorizontalBinding) : BaseModuleViewHolder(binding) {

    override fun bindModule(
        module: ModuleData,
        onGameClick: ((String, String, String, String, String) -> Unit)?,
        onMoreClick: ((ModuleData) -> Unit)?
    ) {
        
    }
}
