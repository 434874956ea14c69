/*
 * Shows history tags as flex-wrapped text chips plus one arrow icon, and gives each AdapterTag
 * subtype its own view type. onCreateViewHolder builds a text row for Tag and an ImageView arrow
 * for the other two subtypes. onBindViewHolder depends on that same mapping when it casts the
 * holder. Tag rows pass their text to onTagClick, while both arrows call onToggleClick with no
 * argument.
 */
package com.fenbeno.gamecenter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.fenbeno.gamecenter.R

class HistoryTagAdapter(
    private val onTagClick: (String) -> Unit,
    private val onToggleClick: () -> Unit
) : ListAdapter<AdapterTag, RecyclerView.ViewHolder>(DiffCallback) {

    /**
     * Identity and content use the same equality, so DiffUtil never sees an item as changed in
     * place: any difference in an item is handled as a removal plus an insertion.
     */
    object DiffCallback : DiffUtil.ItemCallback<AdapterTag>() {
        override fun areItemsTheSame(oldItem: AdapterTag, newItem: AdapterTag): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: AdapterTag, newItem: AdapterTag): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * These numbers must match the branches of onCreateViewHolder, where 1 builds the unrotated
     * arrow and any other non-zero value builds the rotated one.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is AdapterTag.Tag -> 0
            AdapterTag.EmptyTag -> 1  // 下箭头
            AdapterTag.ErrorTag -> 2  // 上箭头
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_history_tag, parent, false)

                // 确保每个item有正确的LayoutParams
                if (view.layoutParams !is FlexboxLayoutManager.LayoutParams) {
                    val lp = FlexboxLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    lp.setMargins(0, 0, dpToPx(parent, 8), dpToPx(parent, 8))
                    view.layoutParams = lp
                }

                TagViewHolder(view)
            }

            1 -> { // 下箭头
                val view = createArrowIcon(parent, R.drawable.ic_bottom_arrow)
                ArrowViewHolder(view)
            }

            else -> { // 上箭头（旋转180度）
                val view = createArrowIcon(parent, R.drawable.ic_bottom_arrow)
                view.rotation = 180f
                ArrowViewHolder(view)
            }
        }
    }


    /**
     * Builds a 24dp square arrow in code, with the same 8dp right and bottom margins as the tag
     * chips so the spacing stays even in the wrap.
     */
    private fun createArrowIcon(parent: ViewGroup, resId: Int): View {
        return ImageView(parent.context).apply {
            setImageResource(resId)
            layoutParams = FlexboxLayoutManager.LayoutParams(
                dpToPx(parent, 24),
                dpToPx(parent, 24)
            ).apply {
                setMargins(0, 0, dpToPx(parent, 8), dpToPx(parent, 8))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast to TagViewHolder holds because view type 0 is only created for Tag items; the
        // arrow rotation is set again on each bind, matching what onCreateViewHolder gave that
        // arrow type.
        when (val item = getItem(position)) {
            is AdapterTag.Tag -> (holder as TagViewHolder).bind(item.text, onTagClick)
            AdapterTag.EmptyTag -> holder.itemView.apply {
                rotation = 0f
                setOnClickListener { onToggleClick() }
            }

            AdapterTag.ErrorTag -> holder.itemView.apply {
                rotation = 180f
                setOnClickListener { onToggleClick() }
            }
        }
    }

    class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tagText: TextView = itemView.findViewById(R.id.tv_history_tag)

        fun bind(text: String, onClick: (String) -> Unit) {
            tagText.text = text
            itemView.setOnClickListener { onClick(text) }
        }
    }

    class ArrowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Truncates rather than rounds: at density 2.75, 8dp gives 22 and 24dp gives 66, while at
     * density 1.33, 8dp gives 10.64 and becomes 10.
     */
    private fun dpToPx(parent: ViewGroup, dp: Int): Int {
        val density = parent.resources.displayMetrics.density
        return (dp * density).toInt()
    }
}
