/*
 * Shows categories as text rows and highlights the rows whose id equals selectedId. setData,
 * setSelected and a tap on an unselected row each change selectedId, then redraw all rows with
 * notifyDataSetChanged. If the kept id is not in the new list, setData falls back to the first
 * category. setSelected also scrolls to the chosen row, and only a tap reports the choice through
 * onCategoryClick.
 */
package com.fenbeno.gamecenter.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.net.model.CategoryBean
import com.fenbeno.gamecenter.ui.fragment.CategoryFragment

/**
 * 分类页左侧的分类列表，选中项高亮
 */
class CategoryAdapter(
    private val onCategoryClick: (CategoryBean) -> Unit
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    /**
     * This is the adapter's own copy of the last list passed to setData, and its indexes are the
     * adapter positions.
     */
    private val categories = mutableListOf<CategoryBean>()

    /** 选中分类的 id，默认当前分类（不在列表中时取第一个） */
    private var selectedId: Int? = CategoryFragment.CATEGORY_TYPE

    class CategoryViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<CategoryBean>) {
        categories.clear()
        categories.addAll(list)
        // 列表为空（尚未加载）时保留已指定的选中分类
        if (categories.isNotEmpty() && categories.none { it.id == selectedId }) {
            // Example: with ids 3, 5, 7 and selectedId 9, the selection moves to 3; with
            // selectedId 5 it stays at 5.
            selectedId = categories.firstOrNull()?.id
        }
        notifyDataSetChanged()
    }

    /**
     * 选中指定分类并滚动到该项
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setSelected(categoryId: Int, recyclerView: RecyclerView) {
        // The id is kept even when no row has it, so no row is highlighted until setData replaces
        // the list and falls back to the first entry.
        selectedId = categoryId
        notifyDataSetChanged()
        val position = categories.indexOfFirst { it.id == categoryId }
        if (position >= 0) {
            recyclerView.scrollToPosition(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false)
        // The cast requires the root of item_category to be a TextView.
        return CategoryViewHolder(view as TextView)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        val selected = category.id == selectedId
        holder.textView.text = category.name
        holder.textView.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        holder.textView.setTextColor(ContextCompat.getColor(holder.textView.context, if (selected) R.color.tab_selected else R.color.text_primary))
        holder.textView.setBackgroundColor(if (selected) Color.WHITE else Color.TRANSPARENT)
        holder.textView.setOnClickListener {
            // A tap on the row that is already selected does nothing, so onCategoryClick fires
            // only when the selection changes.
            if (selectedId != category.id) {
                selectedId = category.id
                notifyDataSetChanged()
                onCategoryClick(category)
            }
        }
    }

    override fun getItemCount(): Int = categories.size
}
