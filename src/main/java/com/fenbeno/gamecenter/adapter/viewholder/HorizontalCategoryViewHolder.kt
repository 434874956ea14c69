/*
 * Shows a category module: a title, an icon, a more button and up to two horizontal rows of
 * categories. Two GameCategoryAdapter instances are created with the holder, and each passes a
 * tapped category id to navigateToCategory. bindModule sets the title and icon and reports a
 * more-button show event. It then wires the more button to NavigationUtils.navigateToCategory with
 * no id and splits cateRes across the two rows. Navigation happens only when the view's context is
 * a FragmentActivity.
 */
package com.fenbeno.gamecenter.adapter.viewholder

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvezo.ads.union.EventTracker
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.adapter.GameCategoryAdapter
import com.fenbeno.gamecenter.data.model.CateRes
import com.fenbeno.gamecenter.data.model.ModuleData
import com.fenbeno.gamecenter.databinding.ItemModuleHorizontalCategoryBinding
import com.fenbeno.gamecenter.statistics.ComponentTypeMapper
import com.fenbeno.gamecenter.utils.NavigationUtils

/**
 * 分类模块ViewHolder
 * 专门处理分类模块的导航逻辑
 */
class HorizontalCategoryViewHolder(private val binding: ItemModuleHorizontalCategoryBinding) :
    BaseModuleViewHolder(binding) {

    /**
     * Both adapters use the same callback, so taps in either row navigate the same way.
     */
    private val firstRowAdapter = GameCategoryAdapter { categoryId ->
        navigateToCategory(categoryId)
    }
    
    private val secondRowAdapter = GameCategoryAdapter { categoryId ->
        navigateToCategory(categoryId)
    }

    init {
        setupRecyclerViews()
    }

    override fun bindModule(
        module: ModuleData,
        onGameClick: ((String, String, String, String, String) -> Unit)?,
        onMoreClick: ((ModuleData) -> Unit)?
    ) {
        // Only a null resName uses the fallback; an empty string is shown as is.
        binding.moduleTitle.text = module.resName ?: "点击【更多】查看最新小游戏"
        loadIcon(module)
        
        // 上报埋点
        EventTracker.ComponentTracker.reportHomeMoreButtonShow(
            binding.root.context,
            module.resId ?: "unknown",
            ComponentTypeMapper.getDisplayNameById(2),
            bindingAdapterPosition
        )

        // 分类模块的"更多"按钮点击 - 跳转到分类页面
        binding.moreButton.setOnClickListener {
            val context = binding.root.context
            if (context is FragmentActivity) {
                NavigationUtils.navigateToCategory(context)
            }
        }

        // 处理分类数据（双行显示）
        bindCategories(module.cateRes)
    }

    /**
     * 导航到分类页面对应的具体分类
     */
    private fun navigateToCategory(categoryIdStr: String) {
        val context = binding.root.context
        if (context is FragmentActivity) {
            // An id that is not numeric, such as "abc", falls back to navigation without a
            // specific category.
            val categoryId = categoryIdStr.toIntOrNull()
            if (categoryId != null) {
                NavigationUtils.navigateToCategory(context, categoryId)
            } else {
                NavigationUtils.navigateToCategory(context)
            }
        }
    }

    /**
     * 绑定分类数据
     */
    private fun bindCategories(cateRes: List<CateRes>?) {
        // On null or empty input neither adapter is updated, so both rows keep their previous
        // data.
        if (cateRes.isNullOrEmpty()) return

        val categories = cateRes.map { cate ->
            GameCategoryAdapter.CategoryItem(
                id = cate.id.toString(),
                name = cate.name,
                iconRes = cate.icon
            )
        }
        
        // 分成两行：前5个为第一行，其余为第二行
        val firstRowCategories = categories.take(5)
        // With 7 categories the first row gets indices 0–4 and the second gets 5–6; with 5 or
        // fewer, the second row gets an empty list.
        val secondRowCategories = categories.drop(5)
        
        // 设置数据
        firstRowAdapter.updateCategories(firstRowCategories)
        secondRowAdapter.updateCategories(secondRowCategories)
    }

    /**
     * 设置双行RecyclerView
     */
    private fun setupRecyclerViews() {
        // 第一行RecyclerView
        with(binding.firstRowRecyclerView) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = firstRowAdapter
        }
        
        // 第二行RecyclerView
        with(binding.secondRowRecyclerView) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = secondRowAdapter
        }
    }

    private fun loadIcon(module: ModuleData) {
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()

        if (!module.resIcon.isNullOrEmpty()) {
            Glide.with(binding.root.context)
                .load(module.resIcon)
                .apply(options)
                .placeholder(R.drawable.game_type_bg)
                .error(R.drawable.game_type_bg)
                .into(binding.moduleIcon)
        } else {
            // Clearing cancels any pending load for this view before the default image is set, so
            // an earlier request cannot overwrite it.
            Glide.with(binding.root.context).clear(binding.moduleIcon)
            binding.moduleIcon.setImageResource(R.drawable.game_type_bg)
        }
    }
}
