/*
 * Fallback holder that shows a module as plain text. The title joins resName and moduleType. The
 * description gives the style type's description and the number of games, counting a null gameList
 * as 0; the click callbacks are not used.
 */
package com.fenbeno.gamecenter.adapter.viewholder

import com.fenbeno.gamecenter.data.model.GameItem
import com.fenbeno.gamecenter.data.model.ModuleData
import com.fenbeno.gamecenter.databinding.ItemModuleUnknownBinding

/**
 * 未知样式
 */
class UnknownViewHolder(private val binding: ItemModuleUnknownBinding) : BaseModuleViewHolder(binding) {
    
    override fun bindModule(
        module: ModuleData,
        onGameClick: ((String, String, String, String, String) -> Unit)?,
        onMoreClick: ((ModuleData) -> Unit)?
    ) {
        // 绑定模块标题和类型
        binding.moduleTitle.text = "${module.resName} (${module.moduleType})"
        
        // 绑定模块描述
        binding.moduleDesc.text = "模块类型：${module.styleType.description}\n游戏数量：${module.gameList?.size ?: 0}"
    }
}
