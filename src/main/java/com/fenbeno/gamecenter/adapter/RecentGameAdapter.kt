/*
 * Lists recently played games by name only, from a list fixed when the adapter is built. There is
 * no update method, so new data needs a new adapter. Each row's root view forwards taps to
 * onGameClick with that row's game.
 */
package com.fenbeno.gamecenter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenbeno.gamecenter.data.GameItem
import com.fenbeno.gamecenter.databinding.ItemRecentGameBinding

class RecentGameAdapter(
    private val games: List<GameItem>,
    private val onGameClick: (GameItem) -> Unit
) : RecyclerView.Adapter<RecentGameAdapter.RecentGameViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentGameViewHolder {
        val binding = ItemRecentGameBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return RecentGameViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecentGameViewHolder, position: Int) {
        val game = games[position]
        holder.bind(game, onGameClick)
    }

    override fun getItemCount(): Int = games.size

    class RecentGameViewHolder(private val binding: ItemRecentGameBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The listener is set on every bind and replaces the one left by the game this recycled
         * holder showed before.
         */
        fun bind(game: GameItem, onGameClick: (GameItem) -> Unit) {
            binding.gameName.text = game.name

            binding.root.setOnClickListener {
                onGameClick(game)
            }
        }
    }
}
