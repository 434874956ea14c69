/*
 * Shows game search results in a RecyclerView, coloring the search term inside each name and
 * switching to a compact layout for real-time searches. setSearchResults stores the query, the
 * list and the real-time flag together and redraws every row. onBindViewHolder hands all three,
 * plus the row position, to the view holder. The holder fills the texts, sizes and loads the icon,
 * and wires both click targets to the same callback. Last, it sets every child's visibility from
 * the flag and the position.
 */
package com.fenbeno.gamecenter.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.databinding.ItemSearchResultBinding
import com.fenbeno.gamecenter.net.model.SearchGame

class SearchResultAdapter(
    private val onGameClick: (SearchGame) -> Unit
) : RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder>() {

    /**
     * The whole list is replaced by setSearchResults. The adapter never changes it in place.
     */
    private var games = listOf<SearchGame>()
    private var query = "" // 记录搜索词
    /**
     * Read at bind time for every row, so changing it affects all rows at once.
     */
    private var realTimeSearch: Boolean = false

    /**
     * Query, list and flag must change together because each row's highlighting and layout depend
     * on all three. notifyDataSetChanged rebinds every visible row rather than diffing.
     */
    fun setSearchResults(query: String, newGames: List<SearchGame>, isRealTimeSearch: Boolean) {
        this.query = query // 记录搜索词
        this.games = newGames
        this.realTimeSearch = isRealTimeSearch
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        holder.bind(games[position], query, realTimeSearch, position, onGameClick) // 传入query
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
        return SearchResultViewHolder(
            ItemSearchResultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount() = games.size

    class SearchResultViewHolder(private val binding: ItemSearchResultBinding) :
        RecyclerView.ViewHolder(binding.root) {

        // 高亮匹配的搜索词
        private fun highlightQuery(text: String, query: String): SpannableString {
            val spannable = SpannableString(text)
            // An empty query, or no case-insensitive match, returns the plain text unchanged.
            if (query.isEmpty() || !text.contains(query, ignoreCase = true)) return spannable

            // Only the first match is colored. Example: text "Super Mario" with query "mario"
            // gives startIndex 6 and endIndex 11, so "Mario" is tinted.
            val startIndex = text.indexOf(query, ignoreCase = true)
            val endIndex = startIndex + query.length
            spannable.setSpan(
                ForegroundColorSpan(
                    binding.root.context.resources.getColor(R.color.text_enter_btn) // 使用自定义颜色
                ),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannable
        }

        // 传入query，加载图标、设置点击事件
        fun bind(game: SearchGame, query: String, isRealTimeSearch: Boolean, position: Int, onGameClick: (SearchGame) -> Unit) {
            // 1. 高亮搜索词
            binding.tvGameName.text = highlightQuery(game.gameName ?: "", query) // 高亮匹配内容
            // 加载图标（带缓存+圆角）
            loadIcon(game.icon, isRealTimeSearch = isRealTimeSearch)
            // Null fields fall back to fixed texts. The type label shows only the first category
            // name.
            binding.tvGameDesc.text = game.description ?: "暂无描述"
            binding.tvGameType.text = game.categoryTypeName?.firstOrNull() ?: "休闲"
            binding.tvGameHot.text = "59万人玩过"

            // 2. 点击事件
            binding.enterBtn.setOnClickListener { onGameClick(game) }
            binding.root.setOnClickListener { onGameClick(game) }

            // Runs last, so visibility always follows the current flag and position, whatever a
            // recycled holder showed before.
            updateVisibility(isRealTimeSearch, position)
        }

        // 加载图标（圆角）
        fun loadIcon(iconUrl: String?, isRealTimeSearch: Boolean) {
            // 根据是否实时搜索设置ImageView尺寸
            val sizeDp = if (isRealTimeSearch) 50 else 60
            // Example: at density 3.0, 50 dp becomes 150 px and 60 dp becomes 180 px.
            val sizePx = dpToPx(sizeDp)
            // 设置LayoutParams
            val layoutParams = binding.ivGameIcon.layoutParams
            layoutParams.width = sizePx
            layoutParams.height = sizePx
            binding.ivGameIcon.layoutParams = layoutParams

            // Clearing first cancels any Glide request left from an earlier binding of this
            // recycled view, so that request cannot later overwrite the default image.
            if (iconUrl.isNullOrEmpty()) {
                Glide.with(binding.root.context).clear(binding.ivGameIcon)
                binding.ivGameIcon.setImageResource(R.drawable.ic_launcher_foreground)
                return
            }

            Glide.with(binding.root.context)
                .load(iconUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)  // 缓存所有图片
                .transform(RoundedCorners(12)) // 圆角半径12px
                .placeholder(R.drawable.ic_launcher_foreground)
                .error(R.drawable.ic_launcher_foreground)
                .into(binding.ivGameIcon)
        }

        /**根据位置和实时搜索，更新控件可见性*/
        fun updateVisibility(isRealTimeSearch: Boolean, position: Int) {
            // Every branch sets all five views explicitly. A holder recycled between position 0
            // and other positions, or between the two modes, therefore never keeps stale
            // visibility.
            if (isRealTimeSearch) {
                // 实时搜索场景：位置0显示详细信息，其他位置仅显示名称和类型
                when (position) {
                    0 -> { // 位置0：隐藏描述，其余显示
                        binding.ivGameIcon.visibility = View.VISIBLE
                        binding.tvGameDesc.visibility = View.GONE
                        binding.tvGameType.visibility = View.VISIBLE
                        binding.tvGameHot.visibility = View.VISIBLE
                        binding.enterBtn.visibility = View.VISIBLE
                    }
                    else -> { // 其他位置：仅显示名称和类型，隐藏其他详细信息
                        binding.ivGameIcon.visibility = View.GONE
                        binding.tvGameDesc.visibility = View.GONE
                        binding.tvGameType.visibility = View.VISIBLE
                        binding.tvGameHot.visibility = View.GONE
                        binding.enterBtn.visibility = View.GONE
                    }
                }
            } else {
                // 非实时搜索场景：全部显示
                binding.ivGameIcon.visibility = View.VISIBLE
                binding.tvGameDesc.visibility = View.VISIBLE
                binding.tvGameType.visibility = View.VISIBLE
                binding.tvGameHot.visibility = View.VISIBLE
                binding.enterBtn.visibility = View.VISIBLE
            }
        }

        /**辅助方法：dp转px*/
        fun dpToPx(dp: Int): Int {
            // The result is truncated, not rounded: 50 dp at density 2.75 gives 137.5, returned as
            // 137.
            return (dp * itemView.context.resources.displayMetrics.density).toInt()
        }
    }
}
