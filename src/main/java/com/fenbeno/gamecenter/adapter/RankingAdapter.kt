/*
 * Displays a ranking where the first three games share one card and every later game gets its own
 * numbered row. The adapter holds the current list and ranking type, both set by updateGames. The
 * inner holders read rankingType to choose between play count, type label or playtime text, and
 * between hot and playable medal icons. Adapter position 0 is always the card, so positions from 1
 * map to games from index 3 onward. Clicks in either holder go to onGameClick.
 */
package com.fenbeno.gamecenter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.data.model.GameItem
import com.fenbeno.gamecenter.databinding.ItemRankingGameBinding
import com.fenbeno.gamecenter.databinding.ItemRankingTop3Binding
import com.fenbeno.gamecenter.viewmodel.RankingViewModel

class RankingAdapter(
    private val onGameClick: (GameItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Private and only ever replaced whole by updateGames, so positions computed from it stay
     * consistent until the next full refresh.
     */
    private var games = listOf<GameItem>()
    /**
     * Read by both holders at bind time, which is why they are inner classes and not nested ones.
     */
    private var rankingType = RankingViewModel.RankingType.HOT

    // 排名从 1 开始，不在列表中时返回 0
    fun getRank(game: GameItem): Int {
        // indexOf matches by equals and takes the first hit, so duplicate entries share the lower
        // rank; an absent game gives -1 + 1 = 0.
        return games.indexOf(game) + 1
    }

    fun updateGames(newGames: List<GameItem>, type: RankingViewModel.RankingType) {
        games = newGames
        rankingType = type
        // A full refresh is needed because a type change alters the text of every row even when
        // the list is the same.
        notifyDataSetChanged()
    }

    /**
     * View type 0 builds the Top3 card and 1 a normal row, matching the when in
     * onCreateViewHolder; any other value there throws.
     */
    override fun getItemViewType(position: Int): Int {
        // 位置 0 是 Top3 卡片，其余是普通列表
        return if (position == 0) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> Top3GamesViewHolder(ItemRankingTop3Binding.inflate(inflater, parent, false))
            1 -> RemainingGamesViewHolder(ItemRankingGameBinding.inflate(inflater, parent, false))
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    /**
     * drop(3) never goes below zero, so the count is at least 1: ten games give 1 + 7 = 8 items,
     * and an empty list still yields the single card, which then hides itself.
     */
    override fun getItemCount(): Int {
        // 总数 = 1 (Top3卡片) + 剩余游戏数量
        return 1 + games.drop(3).size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is Top3GamesViewHolder -> {
                val top3Games = games.take(3)
                holder.bind(top3Games, onGameClick)
            }
            is RemainingGamesViewHolder -> {
                val remainingGames = games.drop(3)
                // Adapter position 1 is remaining index 0, which is games index 3. The rank passed
                // is position + 3, so position 1 shows rank 4 and position 2 shows rank 5.
                val adjustedPosition = position - 1

                // 防御性检查：防止越界闪退
                if (adjustedPosition >= 0 && adjustedPosition < remainingGames.size) {
                    val game = remainingGames[adjustedPosition]
                    // 这里的排名从 4 开始
                    holder.bind(game, position + 3, onGameClick)
                }
            }
        }
    }

    // ================= Top3 卡片 ViewHolder =================
    inner class Top3GamesViewHolder(private val binding: ItemRankingTop3Binding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Slots are filled in order, so with two games only the first and second slots are bound.
         */
        fun bind(top3Games: List<GameItem>, onGameClick: (GameItem) -> Unit) {
            // 【防御逻辑】：如果 Top3 列表为空，隐藏整个卡片，不占空间
            if (top3Games.isEmpty()) {
                binding.root.visibility = View.GONE
                return
            } else {
                binding.root.visibility = View.VISIBLE
            }

            // 逐个检查，防止只有 1-2 个游戏时数组越界闪退
            if (top3Games.isNotEmpty()) {
                bindRank(binding.rank1GameIcon, binding.rank1GameName, binding.rank1GameType, binding.rank1GameDesc, top3Games[0], 0, onGameClick)
            }
            if (top3Games.size > 1) {
                bindRank(binding.rank2GameIcon, binding.rank2GameName, binding.rank2GameType, binding.rank2GameDesc, top3Games[1], 1, onGameClick)
            }
            if (top3Games.size > 2) {
                bindRank(binding.rank3GameIcon, binding.rank3GameName, binding.rank3GameType, binding.rank3GameDesc, top3Games[2], 2, onGameClick)
            }
        }

        private fun bindRank(
            iconView: ImageView,
            nameView: TextView,
            typeView: TextView,
            descView: TextView,
            game: GameItem,
            index: Int,
            onGameClick: (GameItem) -> Unit
        ) {
            // RoundedCorners takes a radius in pixels; DiskCacheStrategy.ALL keeps both the source
            // and the transformed image on disk.
            Glide.with(itemView.context)
                .load(game.icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL) // 加强图片缓存
                .transform(RoundedCorners(15))
                .placeholder(R.drawable.ic_launcher_foreground)
                .error(R.drawable.ic_launcher_foreground)
                .into(iconView)

            // 名称为空时显示默认文字
            nameView.text = game.name ?: "未知游戏"

            // HOT and PLAYABLE show the description line with a medal, while NEW shows the type
            // label instead; the when covers all three types without an else.
            when (rankingType) {
                RankingViewModel.RankingType.HOT -> {
                    typeView.visibility = View.GONE
                    descView.visibility = View.VISIBLE
                    descView.text = "101万人玩过"

                    // 只在第一个（index == 0）刷新一次奖牌图标
                    if (index == 0) {
                        setRankBadge(binding.rank1GameDesc, R.drawable.ic_rank_hot_first)
                        setRankBadge(binding.rank2GameDesc, R.drawable.ic_rank_hot_second)
                        setRankBadge(binding.rank3GameDesc, R.drawable.ic_rank_hot_third)
                    }
                }
                RankingViewModel.RankingType.NEW -> {
                    typeView.visibility = View.VISIBLE
                    descView.visibility = View.GONE
                    typeView.text = "休闲"
                }
                RankingViewModel.RankingType.PLAYABLE -> {
                    typeView.visibility = View.GONE
                    descView.visibility = View.VISIBLE
                    descView.text = "人均310分钟"
                    if (index == 0) {
                        setRankBadge(binding.rank1GameDesc, R.drawable.ic_rank_playable_first)
                        setRankBadge(binding.rank2GameDesc, R.drawable.ic_rank_playable_second)
                        setRankBadge(binding.rank3GameDesc, R.drawable.ic_rank_playable_third)
                    }
                }
            }
            // In the card only the icon responds to taps, while in the normal rows the whole item
            // does.
            iconView.setOnClickListener { onGameClick(game) }
        }

        /**
         * Puts the badge at the start edge, which is left in left-to-right layouts and right in
         * right-to-left ones, at its intrinsic size, and clears the other three drawables.
         */
        private fun setRankBadge(textView: TextView, badgeResId: Int) {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(itemView.context, badgeResId),
                null,
                null,
                null
            )
        }
    }

    // ================= 普通列表 ViewHolder =================
    inner class RemainingGamesViewHolder(private val binding: ItemRankingGameBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(game: GameItem, rank: Int, onGameClick: (GameItem) -> Unit) {
            binding.rankNumber.text = rank.toString()

            // 加载 Icon，带硬盘缓存
            Glide.with(itemView.context)
                .load(game.icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(RoundedCorners(14))
                .placeholder(R.drawable.ic_launcher_foreground)
                .error(R.drawable.ic_launcher_foreground)
                .into(binding.gameIcon)

            // 文本不同时才重新赋值
            val nameText = game.name ?: "游戏名称"
            // Comparing before assigning skips a setText, and the layout pass it can trigger, when
            // a recycled row already shows the same value.
            if (binding.gameName.text != nameText) {
                binding.gameName.text = nameText
            }

            when (rankingType) {
                RankingViewModel.RankingType.HOT -> {
                    setVisible(binding.gameDesc, true)
                    setVisible(binding.gameType, false)
                    val descText = "50万人玩过"
                    if (binding.gameDesc.text != descText) binding.gameDesc.text = descText
                }
                RankingViewModel.RankingType.NEW -> {
                    setVisible(binding.gameDesc, false)
                    setVisible(binding.gameType, true)
                    val typeText = "休闲"
                    if (binding.gameType.text != typeText) binding.gameType.text = typeText
                }
                else -> {
                    setVisible(binding.gameDesc, true)
                    setVisible(binding.gameType, false)
                    val descText = "人均206分钟"
                    if (binding.gameDesc.text != descText) binding.gameDesc.text = descText
                }
            }
            binding.root.setOnClickListener { onGameClick(game) }
        }

        /**
         * Changes visibility only when it differs, for the same reason the text is compared before
         * it is set.
         */
        private fun setVisible(view: View, visible: Boolean) {
            val visibility = if (visible) View.VISIBLE else View.GONE
            if (view.visibility != visibility) {
                view.visibility = visibility
            }
        }
    }
}
