/*
 * Shows game categories as rows with a name and an icon. updateCategories swaps the whole list and
 * redraws every row. bind sets the name and loads the icon URL through Glide, or shows a system
 * gallery image when the URL is missing. A tap passes the category id to the optional callback.
 */
package com.fenbeno.gamecenter.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenbeno.gamecenter.databinding.ItemGameCategoryBinding

/**
 * 游戏分类适配器
 * 用于在RecyclerView中展示游戏分类列表
 */
class GameCategoryAdapter(
    // 点击事件回调
    private val onCategoryClickListener: ((String) -> Unit)? = null
) : RecyclerView.Adapter<GameCategoryAdapter.CategoryViewHolder>() {

    // 数据列表
    private var categories: List<CategoryItem> = emptyList()

    /**
     * 创建ViewHolder对象
     * @param parent 父容器
     * @param viewType 视图类型
     * @return ViewHolder实例
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = ItemGameCategoryBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return CategoryViewHolder(binding)
    }

    /**
     * 绑定ViewHolder数据
     * @param holder ViewHolder实例
     * @param position 数据位置
     */
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // position stays below categories.size, the value reported by getItemCount.
        holder.bind(categories[position])
    }

    /**
     * 获取数据项总数
     * @return 数据项总数
     */
    override fun getItemCount(): Int = categories.size

    /**
     * 更新数据列表
     * @param newCategories 新的数据列表
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateCategories(newCategories: List<CategoryItem>) {
        categories = newCategories
        // This is a full redraw without diffing, and the annotation above only silences the lint
        // warning for it.
        notifyDataSetChanged()
    }

    /**
     * 分类项数据类
     */
    data class CategoryItem(
        val id: String,      // 分类ID
        val name: String?,    // 分类名称
        val iconRes: String?  // 图标资源名称
    )

    /**
     * ViewHolder类
     */
    inner class CategoryViewHolder(
        private val binding: ItemGameCategoryBinding
    ) : RecyclerView.ViewHolder(binding.root) {


        /**
         * 绑定数据到视图
         * @param category 分类数据
         */
        fun bind(category: CategoryItem) {
            // 设置分类名称
            binding.categoryName.text = category.name

            // 设置分类图标
            if(!TextUtils.isEmpty(category.iconRes)) {
                // TextUtils.isEmpty is true for both null and "", so only a non-empty string is
                // loaded; a whitespace-only string still goes to Glide.
                Glide.with(binding.root.context)
                    .load(category.iconRes)
                    .into(binding.categoryIcon)
            } else {
                // Clearing cancels a pending load from a recycled row before the fallback is set,
                // so an older request cannot replace it.
                Glide.with(binding.root.context).clear(binding.categoryIcon)
                binding.categoryIcon.setImageResource(android.R.drawable.ic_menu_gallery)
            }

            // 设置点击事件
            binding.root.setOnClickListener {
                // The id is captured at bind time, and when no callback was given the tap does
                // nothing.
                onCategoryClickListener?.invoke(category.id)
            }
        }
    }
}
