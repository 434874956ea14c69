/*
 * Shows a vertical list of games. Each row gets a name, a description, a play-count label from
 * formatHot and a rounded icon loaded by Glide. setGames swaps in a whole new list and redraws
 * every row. The listener from setClickListener fires for both the row and its enter button, and
 * it is read at click time, so it can be set before or after the list. When a row is recycled, its
 * icon request is cleared.
 */
package com.fenbeno.gamecenter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.fenbeno.gamecenter.data.model.GameItem
import com.fenbeno.gamecenter.databinding.ItemGameListBinding

/**
 * 游戏列表适配器
 */
class GameListAdapter : RecyclerView.Adapter<GameListAdapter.GameViewHolder>() {
    
    private var games: List<GameItem> = emptyList()
    private var clickListener: ((GameItem) -> Unit)? = null
    
    inner class GameViewHolder(val binding: ItemGameListBinding) : 
        RecyclerView.ViewHolder(binding.root) {
        
        fun bind(game: GameItem) {
            // 设置游戏信息
            binding.gameName.text = game.name ?: "未知游戏"
            
            // 游戏描述为空时使用默认描述
            val description = game.desc
            binding.gameDesc.text = if (description.isNullOrBlank()) {
                "暂无游戏介绍"
            } else {
                description
            }
            
            // 显示热度信息
            binding.gameRating.text = formatHot(game.hot)
            
            // 加载游戏图标
            game.icon?.let { iconUrl ->
                if (iconUrl.isNotEmpty()) {
                    // The corner radius is 4dp turned into pixels and cut down by toInt; at
                    // density 3.0 it is 12px, and at 2.75 it is 11px.
                    val density = binding.root.context.resources.displayMetrics.density
                    val cornerRadius = (4 * density).toInt()
                    val requestOptions = RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .transform(RoundedCorners(cornerRadius))
                    
                    Glide.with(binding.root.context)
                        .load(iconUrl)
                        .apply(requestOptions)
                        .into(binding.gameIcon)
                }
            }
            
            // 设置点击监听器
            binding.root.setOnClickListener { view ->
                clickListener?.invoke(game)
            }
            
            // 设置进入按钮点击监听器
            binding.enterButton.setOnClickListener { view ->
                clickListener?.invoke(game)
            }
        }
        
    }
    
    /**
     * 格式化热度显示
     */
    private fun formatHot(hot: Int?): String {
        // The label is picked by range: null or zero and below give the no-data text; 1 to 9999
        // show the raw count; from 10000 up the count is shown in units of 10000. That unit count
        // is whole when it is 10 or more (123456 gives 12) and has one decimal below 10 (25000
        // gives 2.5).
        return when {
            hot == null || hot <= 0 -> "暂无热度数据"
            hot >= 10000 -> {
                val wan = hot / 10000.0
                if (wan >= 10) {
                    "${wan.toInt()}万人在玩"
                } else {
                    "${String.format("%.1f", wan)}万人在玩"
                }
            }
            else -> "${hot}人在玩"
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        val binding = ItemGameListBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return GameViewHolder(binding)
    }
    
    /**
     * 当ViewHolder被回收时，清理图片资源
     */
    override fun onViewRecycled(holder: GameViewHolder) {
        // Clearing the request tied to the icon view stops a load still in flight from landing in
        // this holder after it is bound to another game.
        super.onViewRecycled(holder)
        // 清理图片资源
        Glide.with(holder.binding.root.context).clear(holder.binding.gameIcon)
    }
    
    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        holder.bind(games[position])
    }
    
    override fun getItemCount(): Int = games.size
    
    /**
     * 设置游戏列表
     */
    fun setGames(newGames: List<GameItem>) {
        games = newGames
        // The list reference is swapped as a whole, so every row is rebound and no per-item change
        // is computed.
        notifyDataSetChanged()
    }
    
    /**
     * 设置点击监听器
     */
    fun setClickListener(listener: (GameItem) -> Unit) {
        clickListener = listener
    }
    
    /**
     * 获取游戏位置（从1开始）
     */
    fun getGamePosition(game: GameItem): Int {
        // indexOf matches by equals and returns -1 when the game is absent, so an absent game
        // yields 0 and the first game yields 1.
        return games.indexOf(game) + 1
    }
}
