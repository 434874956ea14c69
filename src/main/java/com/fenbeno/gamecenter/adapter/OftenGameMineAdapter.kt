/*
 * Lists frequently played games, each row with a title and a rounded icon, in one of two modes. In
 * normal mode only the enter button calls onItemClick. In management mode the whole row calls it,
 * and a checkbox shows whether the game's key is in selectedIds. The adapter never changes the
 * selection itself; selectedIds changes only through setSelectedIds. updateGames,
 * setManagementMode and setSelectedIds each rebind every row.
 */
package com.fenbeno.gamecenter.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.databinding.ItemOftenGameMineBinding
import com.fenbeno.gamecenter.net.model.OftenGameDetail

/**
 * 常用游戏列表适配器
 * 用于"我的"页面常用游戏区域显示
 */
class OftenGameMineAdapter(
    private val onItemClick: (OftenGameDetail) -> Unit
) : RecyclerView.Adapter<OftenGameMineAdapter.GameViewHolder>() {

    private var games = listOf<OftenGameDetail>()
    private var managementMode = false
    /**
     * Holds keys built the way getGameKey builds them; a row is checked only when its game's key
     * is in this set.
     */
    private var selectedIds: Set<String> = emptySet()

    inner class GameViewHolder(
        private val binding: ItemOftenGameMineBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        // Visibility and both click listeners are set on every bind because a holder can be reused
        // across modes and positions. Clearing the other mode's listener keeps a reused row from
        // firing a handler left over from before.
        fun bind(game: OftenGameDetail) {
            // 设置游戏名称
            binding.gameName.text = game.title

            // 加载游戏图标
            Glide.with(itemView.context)
                .load(game.gameIcon)
                .transform(RoundedCorners(12))
                .placeholder(R.drawable.ic_launcher_foreground)
                .error(R.drawable.ic_launcher_foreground)
                .into(binding.gameIcon)

            val key = getGameKey(game)
            if (managementMode) {
                binding.selectionCheckbox.isVisible = true
                binding.enterButton.isVisible = false
                // The checkbox only shows state and gets no listener here, so a toggle goes
                // through onItemClick and a later setSelectedIds call.
                binding.selectionCheckbox.isChecked = selectedIds.contains(key)

                // 点击整行触发回调
                itemView.setOnClickListener { onItemClick(game) }
                // 清除按钮点击
                binding.enterButton.setOnClickListener(null)
            } else {
                binding.selectionCheckbox.isVisible = false
                binding.enterButton.isVisible = true

                // 仅按钮触发回调
                binding.enterButton.setOnClickListener { onItemClick(game) }
                itemView.setOnClickListener(null)
            }
        }

        private fun getGameKey(game: OftenGameDetail): String {
            // Falls back from appKey to h5Url to originalId, and returns an empty string when all
            // three are null.
            return game.appKey ?: game.h5Url ?: game.originalId ?: ""
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        val binding = ItemOftenGameMineBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return GameViewHolder(binding)
    }

    /**
     * Rebinds every row so checkbox, button and click target all switch together.
     */
    fun setManagementMode(enabled: Boolean) {
        managementMode = enabled
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        holder.bind(games[position])
    }

    override fun getItemCount(): Int = games.size

    /**
     * Replaces the list by reference and redraws every row; the log records only the new size.
     */
    fun updateGames(newGames: List<OftenGameDetail>) {
        Log.d("OftenGameMineAdapter", "更新游戏数据: 数量=${newGames.size}")
        games = newGames
        notifyDataSetChanged()
    }
    /**
     * Replaces the set and rebinds every row so each checkbox reflects the new selection.
     */
    fun setSelectedIds(ids: Set<String>) {
        selectedIds = ids
        notifyDataSetChanged()
    }
}
