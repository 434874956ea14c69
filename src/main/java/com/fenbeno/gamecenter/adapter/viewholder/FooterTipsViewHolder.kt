/*
 * Shows the module's resName as footer text, or a fixed built-in message when resName is null or
 * empty.
 */
package com.fenbeno.gamecenter.adapter.viewholder

import com.fenbeno.gamecenter.data.model.ModuleData
import com.fenbeno.gamecenter.databinding.ItemModuleFooterTipsBinding

class FooterTipsViewHolder(
    private val binding: ItemModuleFooterTipsBinding
) : BaseModuleViewHolder(binding) {

    override fun bindModule(
        module: ModuleData,
        onGameClick: ((String, String, String, String, String) -> Unit)?,
        onMoreClick: ((ModuleData) -> Unit)?
    ) {
        binding.footerTips.text = module.resName?.takeIf { it.isNotEmpty() } ?: "— 已经到底了，更多精彩内容敬请期待 —"
    }
}
