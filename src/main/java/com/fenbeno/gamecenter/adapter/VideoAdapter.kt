/*
 * Binds a fixed list of games, given at construction, into video card rows. Each row shows the
 * game's name and local icon resource, a local cover image, and a whole-row click that hands the
 * game to the callback.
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

class VideoAdapter(
    private val items: List<Game>,
    private val onClick: (Game) -> Unit
) : RecyclerView.Adapter<VideoAdapter.VideoViewHolder>() {

    /**
     * Looks up the card's views once per holder, so binding does not search the layout again.
     */
    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverImage: ImageView = itemView.findViewById(R.id.coverIv)
        val playIcon: ImageView = itemView.findViewById(R.id.playIv)
        val iconImage: ImageView = itemView.findViewById(R.id.iconIv)
        val titleText: TextView = itemView.findViewById(R.id.titleTv)
        val actionButton: TextView = itemView.findViewById(R.id.actionBtn)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_video_card, parent, false)
        return VideoViewHolder(view)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val game = items[position]
        holder.titleText.text = game.name
        holder.iconImage.setImageResource(game.iconResId)

        // 封面先用本地图占位
        holder.coverImage.setImageResource(R.drawable.img)

        // The listener is reattached on every bind, so a recycled row always reports the game now
        // at its position.
        holder.itemView.setOnClickListener {
            onClick(game)
        }
    }

    override fun getItemCount(): Int = items.size
}
