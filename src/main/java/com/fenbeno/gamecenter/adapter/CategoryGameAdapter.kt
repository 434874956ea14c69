/*
 * Shows CategoryBean entries as game tiles. setData replaces the whole list and redraws it, each
 * bind sets the title and loads gameIcon with Glide, and a tap passes that entry to onGameClick.
 */
package com.fenbeno.gamecenter.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.databinding.ItemGameIconBinding
import com.fenbeno.gamecenter.net.model.CategoryBean

/**
 * 分类页右侧的游戏宫格
 */
class CategoryGameAdapter(
    private val onGameClick: (CategoryBean) -> Unit
) : RecyclerView.Adapter<CategoryGameAdapter.GameViewHolder>() {

    private val games = mutableListOf<CategoryBean>()

    class GameViewHolder(val binding: ItemGameIconBinding) : RecyclerView.ViewHolder(binding.root)

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<CategoryBean>) {
        games.clear()
        games.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Matches by CategoryBean equality and returns -1 when the entry is not in the current list.
     */
    fun indexOf(game: CategoryBean): Int = games.indexOf(game)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        return GameViewHolder(ItemGameIconBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        val game = games[position]
        holder.binding.gameName.text = game.title
        // game_type_bg is shown while the icon loads, and it stays if loading fails.
        Glide.with(holder.binding.gameIcon)
            .load(game.gameIcon)
            .placeholder(R.drawable.game_type_bg)
            .error(R.drawable.game_type_bg)
            .into(holder.binding.gameIcon)
        // The listener is set on every bind, so a recycled holder reports the game now at its
        // position.
        holder.binding.root.setOnClickListener { onGameClick(game) }
    }

    override fun getItemCount(): Int = games.size
}
