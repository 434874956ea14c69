/*
 * Shows pre-search suggestions for a typed query in a RecyclerView, with the matching part of each
 * game name drawn in an accent colour. The caller passes a new list and query together through
 * updateGames, which redraws every row. onBindViewHolder hands each game, the current query and
 * its position to the holder. Only the first row is the expanded form with icon, play count and
 * enter button. Taps on any row, or on that button, go to the shared onGameClick callback.
 */
package com.fenbeno.gamecenter.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.databinding.ItemPreSearchResultBinding
import com.fenbeno.gamecenter.net.model.SearchGame

/**
 * games and query are replaced together by updateGames, so every bound row is highlighted against
 * the query its list was loaded with.
 */
class PreSearchResultAdapter(
    private var games: List<SearchGame> = emptyList(),
    private var query: String = "",
    private val onGameClick: (SearchGame) -> Unit
) : RecyclerView.Adapter<PreSearchResultAdapter.PreSearchViewHolder>() {

    // 建议：更新数据时使用
    fun updateGames(newGameList: List<SearchGame>, query: String) {
        this.games = newGameList
        this.query = query
        // Every row is rebound because a new query changes the highlight even in rows whose game
        // did not move.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = games.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreSearchViewHolder {
        val binding = ItemPreSearchResultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PreSearchViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PreSearchViewHolder, position: Int) {
        holder.bind(games[position], query, position, onGameClick)
    }

    class PreSearchViewHolder(private val binding: ItemPreSearchResultBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(game: SearchGame, query: String, position: Int, onGameClick: (SearchGame) -> Unit) {
            // 1. 游戏名称：避免直接赋空
            binding.gameName.text = highlightMatch(game.gameName ?: "", query)

            // 2. 游戏类型：避免 firstOrNull() 返回 null 导致闪退
            // 即使 categoryTypeName 为 null，也会执行 ?: 后面的逻辑
            binding.gameType.text = game.categoryTypeName?.firstOrNull() ?: "休闲"

            binding.gameHot.text = "59万人玩过"

            // Both branches set all three visibilities because holders are recycled; a holder that
            // last showed row 0 would otherwise keep its icon and button when reused for a later
            // row.
            if (position == 0) {
                binding.gameIcon.visibility = android.view.View.VISIBLE
                binding.gameHot.visibility = android.view.View.VISIBLE
                binding.enterButton.visibility = android.view.View.VISIBLE

                loadIcon(game.icon)

                binding.enterButton.setOnClickListener {
                    onGameClick(game)
                }
            } else {
                binding.gameIcon.visibility = android.view.View.GONE
                binding.gameHot.visibility = android.view.View.GONE
                binding.enterButton.visibility = android.view.View.GONE
            }

            binding.root.setOnClickListener {
                onGameClick(game)
            }
        }

        /**
         * Colours only the first case-insensitive match: for text "Super Mario" and query "mario",
         * start is 6 and end is 11. An empty query or no match returns the text with no span.
         */
        private fun highlightMatch(text: String, query: String): SpannableString {
            val spannable = SpannableString(text)
            if (query.isNotEmpty() && text.contains(query, ignoreCase = true)) {
                val start = text.indexOf(query, ignoreCase = true)
                val end = start + query.length
                val color = ContextCompat.getColor(itemView.context, R.color.text_enter_btn)
                spannable.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return spannable
        }

        private fun loadIcon(iconUrl: String?) {
            // 图标地址为空时显示默认图标
            if (iconUrl.isNullOrEmpty()) {
                // Clearing cancels any load still pending on this recycled view, so an earlier
                // game's icon cannot land on top of the default image set next.
                Glide.with(itemView.context).clear(binding.gameIcon)
                binding.gameIcon.setImageResource(R.drawable.ic_launcher_foreground)
                return
            }
            Glide.with(itemView.context)
                .load(iconUrl)
                .placeholder(R.drawable.ic_launcher_foreground)
                .error(R.drawable.ic_launcher_foreground)
                .into(binding.gameIcon)
        }
    }
}
