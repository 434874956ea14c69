/*
 * Shows a fixed list of GameData as rows of a rounded icon and a name, and hands the tapped item
 * to onClick. The list is taken once at construction and never replaced, so showing different
 * games needs a new adapter.
 */
package com.fenbeno.gamecenter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.data.GameData

class MainGameAdapter(
    private val items: List<GameData>,
    private val onClick: (GameData) -> Unit
) : RecyclerView.Adapter<MainGameAdapter.GameViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_main_game, parent, false)
        return GameViewHolder(view)
    }

    /**
     * RoundedCorners takes pixels, so the 12 px corners look smaller on denser screens; the click
     * listener is reset on each bind, so it always refers to this row's current item.
     */
    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        val item = items[position]
        holder.nameView.text = item.gameName

        // 加载图标
        Glide.with(holder.itemView.context)
            .load(item.gameIcon)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(RoundedCorners(12)) // 设置圆角
            .into(holder.iconView)

        holder.itemView.setOnClickListener {
            onClick(item)
        }
    }

    override fun getItemCount() = items.size

    class GameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.gameIcon)
        val nameView: TextView = itemView.findViewById(R.id.gameName)
    }
}
