/*
 * Shows games in a horizontal row, optionally followed by one extra "see all" cell placed right
 * after the last game. Two view types share the positions. Positions below the game count use
 * GameViewHolder, which loads the icon, reports a show on bind and reports a click on tap. The
 * extra position uses MoreButtonViewHolder, whose tap calls the listener passed to showMoreButton.
 * The extra cell exists only after showMoreButton has been called with show set to true.
 * setComponentInfo supplies the component fields carried by every report and should be called
 * before binding.
 */
package com.fenbeno.gamecenter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenvezo.ads.union.EventTracker
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.data.model.GameItem
import com.fenbeno.gamecenter.databinding.ItemH01HorizontalGameBinding

/**
 * H-01横滑游戏列表适配器
 * 支持在游戏列表末尾显示"查看全部"按钮
 */
class H01HorizontalGameListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    private var games: List<GameItem> = emptyList()
    private var clickListener: ((GameItem) -> Unit)? = null
    /**
     * moreButtonVisible follows the latest show argument, while moreButtonRequested is set by the
     * first showMoreButton call and is never cleared. Both must be true for the extra cell to
     * exist.
     */
    private var moreButtonVisible: Boolean = false
    private var moreButtonRequested: Boolean = false
    private var moreClickListener: (() -> Unit)? = null
    
    // 组件信息
    private var componentId: String = "unknown"
    private var componentType: String = "unknown"
    private var homePosition: Int = 0
    
    companion object {
        private const val VIEW_TYPE_GAME = 0
        private const val VIEW_TYPE_MORE_BUTTON = 1
    }
    
    inner class GameViewHolder(private val binding: ItemH01HorizontalGameBinding) : 
        RecyclerView.ViewHolder(binding.root) {
        
        fun bind(game: GameItem) {
            // 设置基本信息
            binding.gameName.text = game.name ?: ""
            
            // 加载游戏图标
            loadIcon(game)
            
            // 设置游戏标签
            binding.hotIcon.visibility = if (game.isHot) View.VISIBLE else View.GONE
            
            // 设置点击监听器
            binding.root.setOnClickListener { view ->
                // 上报首页游戏点击
                EventTracker.ComponentTracker.reportHomeGameClick(
                    binding.root.context,
                    componentId,
                    componentType,
                    homePosition,
                    game.appKey,
                    game.name ?: "未知游戏",
                    bindingAdapterPosition
                )
                clickListener?.invoke(game)
            }
        }
        
        /**
         * 判断图标的加载方式
         * @return true 直接加载图标，false 先设置背景再以圆角加载图标
         */
        private fun shouldRoundCorners(game: GameItem): Boolean {
            // This always returns true, so loadIcon always takes its first branch.
            return true
        }
        
        /**
         * 加载游戏图标
         */
        private fun loadIcon(game: GameItem) {
            val context = binding.root.context
            val cornerRadiusDp = 8 // 圆角半径8dp
            val density = context.resources.displayMetrics.density
            // The radius in pixels is used only by the second branch; at density 2.0 it is 16px.
            val cornerRadiusPx = (cornerRadiusDp * density).toInt()
            
            val needRoundCorners = shouldRoundCorners(game)
            
            // In this branch the view's background is removed, nothing is shown while loading, no
            // corner transform is applied, and the fixed background drawable appears only if the
            // load fails.
            if (needRoundCorners) {
                // 先清除背景，然后直接加载图片
                binding.gameIcon.background = null
                Glide.with(context)
                    .load(game.icon)
                    .placeholder(null) // 不使用默认占位背景
                    .error(ContextCompat.getDrawable(context, R.drawable.game_type_bg)) // 错误时显示背景
                    .into(binding.gameIcon)
            } else {
                // 先添加背景，再加载图片
                // 先设置背景drawable
                binding.gameIcon.background = ContextCompat.getDrawable(context, R.drawable.game_type_bg)
                
                // 使用Glide圆角变换加载图片
                Glide.with(context)
                    .load(game.icon)
                    .transform(RoundedCorners(cornerRadiusPx))
                    .placeholder(R.drawable.game_type_bg)
                    .error(R.drawable.game_type_bg)
                    .into(binding.gameIcon)
            }
        }
    }
    
    /**
     * 查看全部按钮ViewHolder
     */
    inner class MoreButtonViewHolder(itemView: android.view.View) : 
        RecyclerView.ViewHolder(itemView) {
        
        fun bind() {
            // The listener is read when the button is tapped, so a later showMoreButton call that
            // changes it takes effect without a rebind.
            itemView.findViewById<android.view.View>(R.id.moreButtonImage).setOnClickListener {
                moreClickListener?.invoke()
            }
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the button falls back to the game layout.
        return when (viewType) {
            VIEW_TYPE_MORE_BUTTON -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_h01_more_button, parent, false)
                MoreButtonViewHolder(view)
            }
            else -> {
                val binding = ItemH01HorizontalGameBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                GameViewHolder(binding)
            }
        }
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch goes by holder class. Indexing games with the position is valid for game
        // holders because the button only ever sits at index games.size.
        when (holder) {
            is GameViewHolder -> {
                // A show event is reported on every bind of a game cell, so the same game can be
                // reported again after a redraw.
                val game = games[position]
                holder.bind(game)
                // 上报首页游戏展示
                EventTracker.ComponentTracker.reportHomeGameShow(
                    holder.itemView.context,
                    componentId,
                    componentType,
                    homePosition,
                    game.appKey,
                    game.name ?: "未知游戏",
                    position
                )
            }
            is MoreButtonViewHolder -> {
                holder.bind()
            }
        }
    }
    
    override fun getItemViewType(position: Int): Int {
        // Only the position equal to games.size can be the button, and only while both flags are
        // true.
        return if (moreButtonRequested && moreButtonVisible && position == games.size) {
            VIEW_TYPE_MORE_BUTTON
        } else {
            VIEW_TYPE_GAME
        }
    }
    
    override fun getItemCount(): Int {
        // With 5 games and the button shown, the count is 6: positions 0 to 4 are games and
        // position 5 is the button. With the button hidden, the count is 5.
        return games.size + if (moreButtonRequested && moreButtonVisible) 1 else 0
    }
    
    /**
     * 设置组件信息
     */
    fun setComponentInfo(componentId: String, componentType: String, homePosition: Int) {
        this.componentId = componentId
        this.componentType = componentType
        this.homePosition = homePosition
    }
    
    /**
     * 设置游戏列表
     */
    fun setGames(newGames: List<GameItem>, clickListener: ((GameItem) -> Unit)?) {
        // The list and the click listener are replaced together. The button flags are kept, so a
        // shown button stays after the new last game.
        games = newGames
        this.clickListener = clickListener
        notifyDataSetChanged()
    }
    
    /**
     * 显示/隐藏查看全部按钮
     */
    fun showMoreButton(show: Boolean, moreClickListener: (() -> Unit)? = null) {
        // Each call redraws every item and replaces the button listener, which becomes null when
        // omitted. Passing false removes the extra cell, but moreButtonRequested stays true.
        android.util.Log.d("H01HorizontalGameListAdapter", "设置查看更多按钮: show=$show, gameCount=${games.size}")
        moreButtonRequested = true
        moreButtonVisible = show
        this.moreClickListener = moreClickListener
        notifyDataSetChanged()
    }
}
