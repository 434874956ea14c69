/*
 * Holder for the video card module style, built on ItemModuleVideoCardBinding; bindModule ignores
 * the module and both callbacks, so the views are left unchanged on every bind.
 */
package com.fenbeno.gamecenter.adapter.viewholder

import com.fenbeno.gamecenter.data.model.GameItem
import com.fenbeno.gamecenter.data.model.ModuleData
import com.fenbeno.gamecenter.databinding.ItemModuleVideoCardBinding

/**
 * 视频卡片样式
 */
class VideoCardViewHolder(private val binding: ItemModuleVideoCardBinding) : BaseModuleViewHolder(binding) {
    
    override fun bindModule(
        module: ModuleData,
        onGameClick: ((String, String, String, String, String) -> Unit)?,
        onMoreClick: ((ModuleData) -> Unit)?
    ) {
        
    }
}
