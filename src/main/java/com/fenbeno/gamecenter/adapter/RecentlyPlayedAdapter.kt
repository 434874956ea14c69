/*
 * Shows a fixed list of recently played games, each with a name and a drawable icon taken from the
 * game's resource id. It inflates the layout directly and finds views by id instead of using view
 * binding. The adapter fills the views itself in onBindViewHolder, and the holder only keeps the
 * two views.
 */
package com.fenbeno.gamecenter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.data.Game

class RecentlyPlayedAdapter(
    private val games: List<Game>,
    private val onGameClick: (Game) -> Unit
) : RecyclerView.Adapter<RecentlyPlayedAdapter.RecentlyPlayedViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentlyPlayedViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_recently_played_game, parent, false)
        return RecentlyPlayedViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecentlyPlayedViewHolder, position: Int) {
        val game = games[position]

        holder.nameView.text = game.name
        // iconResId is used as a drawable resource id and set at once, with no image-loading
        // library.
        holder.iconView.setImageResource(game.iconResId)

        holder.itemView.setOnClickListener {
            onGameClick(game)
        }
    }

    override fun getItemCount(): Int = games.size

    class RecentlyPlayedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both lookups run once, when the holder is created, so later binds do not search the view
         * tree again.
         */
        val iconView: ImageView = itemView.findViewById(R.id.gameIcon)
        val nameView: TextView = itemView.findViewById(R.id.gameName)
    }
}
