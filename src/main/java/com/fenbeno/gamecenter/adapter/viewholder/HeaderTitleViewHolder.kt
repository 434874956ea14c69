/*
 * Shows a header title, or a fixed message when resName is null or empty. Taps on the title go to
 * a listener set separately through setOnMoreListener.
 */
package com.fenbeno.gamecenter.adapter.viewholder

import com.fenbeno.gamecenter.data.model.ModuleData
import com.fenbeno.gamecenter.databinding.ItemModuleHeaderTitleBinding

class HeaderTitleViewHolder(
    private val binding: ItemModuleHeaderTitleBinding
) : BaseModuleViewHolder(binding) {

    private var listener: (() -> Unit)? = null

    override fun bindModule(
        module: ModuleData,
        onGameClick: ((String, String, String, String, String) -> Unit)?,
        onMoreClick: ((ModuleData) -> Unit)?
    ) {
        binding.headerTitle.text = module.resName?.takeIf { it.isNotEmpty() } ?: "Hi~ 海量趣味小游戏，即点即玩!"
        // The listener is read at tap time, so setOnMoreListener may be called before or after
        // binding.
        binding.headerTitle.setOnClickListener {
            listener?.invoke()
        }
    }

    fun setOnMoreListener(listener: () -> Unit) {
        this.listener = listener
    }
}
