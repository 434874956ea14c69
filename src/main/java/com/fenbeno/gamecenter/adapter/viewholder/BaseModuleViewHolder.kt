/*
 * Common base for module view holders. Each subclass binds one ModuleData with optional game and
 * more-button callbacks, and may override the attach, detach and recycle hooks, which do nothing
 * by default.
 */
package com.fenbeno.gamecenter.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.fenbeno.gamecenter.data.model.ModuleData

abstract class BaseModuleViewHolder(
    binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    abstract fun bindModule(
        module: ModuleData,
        onGameClick: ((String, String, String, String, String) -> Unit)?,
        onMoreClick: ((ModuleData) -> Unit)?
    )

    // 生命周期方法
    open fun onAttached() {}

    open fun onDetached() {}

    open fun onRecycled() {}
}
