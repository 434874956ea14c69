/*
 * Shows a horizontal list of games with a name, an icon and a hot badge, and passes the tapped
 * game to onItemClick. games and onItemClick are plain public properties. Assigning games does not
 * notify the adapter, so the caller must refresh it. onItemClick is read at tap time, so replacing
 * it also affects rows already bound.
 */
package com.fenbeno.gamecenter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.data.model.GameItem
import com.fenbeno.gamecenter.databinding.ItemHorizontalGameBinding

class HorizontalGameListAdapter : RecyclerView.Adapter<HorizontalGameListAdapter.GameViewHolder>() {

    var games: List<GameItem> = emptyList()
    var onItemClick: ((GameItem) -> Unit)? = null

    inner class GameViewHolder(val binding: ItemHorizontalGameBinding) :
        RecyclerView.ViewHolder(binding.root) {

        // 决定图标的加载方式，目前总是返回 true
        private fun shouldShowBackground(game: GameItem): Boolean {
            return true
        }

        private fun loadIcon(game: GameItem) {
            val context = binding.root.context
            val cornerRadius = (8 * context.resources.displayMetrics.density).toInt()

            if (shouldShowBackground(game)) {
                // 移除背景，直接加载图标
                binding.gameIcon.background = null // 移除背景
                Glide.with(context)
                    .load(game.icon)
                    .placeholder(null) // 不使用占位符
                    .error(ContextCompat.getDrawable(context, R.drawable.game_type_bg)) // 加载失败时使用背景
                    .into(binding.gameIcon)
            } else {
                // 使用背景作为占位符，并以圆角加载图标
                binding.gameIcon.background = ContextCompat.getDrawable(context, R.drawable.game_type_bg)

                Glide.with(context)
                    .load(game.icon)
                    .transform(RoundedCorners(cornerRadius))
                    .placeholder(R.drawable.game_type_bg)
                    .error(R.drawable.game_type_bg)
                    .into(binding.gameIcon)
            }
        }

        /**
         * The name, the icon and the hotIcon visibility in both directions are set on each bind,
         * along with the click listener, so a recycled row does not keep the previous game's
         * state; a null name shows as blank.
         */
        fun bind(game: GameItem) {
            // 设置游戏名称
            binding.gameName.text = game.name ?: ""

            // 加载图标
            loadIcon(game)

            // 显示/隐藏热门标签
            binding.hotIcon.visibility = if (game.isHot) View.VISIBLE else View.GONE

            // 设置点击事件
            binding.root.setOnClickListener {
                onItemClick?.invoke(game)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        val binding = ItemHorizontalGameBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return GameViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        // Indexes games directly, so games must not change size without the adapter being
        // notified, or a stale position can fall outside the list.
        holder.bind(games[position])
    }

    override fun getItemCount(): Int = games.size
}
