/*
 * Shows games in a grid. Each cell loads its icon through a custom Glide target and, when enabled,
 * draws a blurred backdrop made from that icon behind the cell. The two constructor flags are
 * fixed for the adapter's life. One decides whether the icon gets a fixed background, placeholder
 * and error image; the other decides whether the backdrop is built. setComponentInfo stores the
 * component id, type and home position that every show and click report carries, so it should be
 * called before items are bound. Until then the reports carry "unknown" and 0. setGames replaces
 * the list and the click listener together and redraws every cell.
 */
package com.fenbeno.gamecenter.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenvezo.ads.union.EventTracker
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.data.model.GameItem
import com.fenbeno.gamecenter.databinding.ItemGridGameBinding
import com.fenbeno.gamecenter.utils.ImageBlurUtils

/**
 * 网格游戏列表适配器 - 支持模糊背景
 */
class GridGameAdapter(
    private val enableBlurBackground: Boolean = true, // 控制模糊背景是否启用
    private val enableIconBackground: Boolean = true // 控制图标背景是否启用
) : RecyclerView.Adapter<GridGameAdapter.GameViewHolder>() {
    
    private var games: List<GameItem> = emptyList()
    private var clickListener: ((GameItem) -> Unit)? = null
    
    // 组件信息
    private var componentId: String = "unknown"
    private var componentType: String = "unknown"
    private var homePosition: Int = 0
    
    inner class GameViewHolder(private val binding: ItemGridGameBinding) : 
        RecyclerView.ViewHolder(binding.root) {
        
        /**
         * Holds the target of this holder's last icon load, so the next bind can cancel it before
         * starting a new one.
         */
        private var iconTarget: CustomTarget<Drawable>? = null
        
        fun bind(game: GameItem) {
            // 设置基本信息
            binding.gameName.text = game.name
            
            // 根据图标背景开关设置图标样式
            if (enableIconBackground) {
                // 有背景时，图标容器显示背景
                binding.gameIcon.setBackgroundResource(R.drawable.game_type_bg)
                binding.iconBorderBackground.visibility = View.VISIBLE
            } else {
                // 无背景时，清除图标背景并隐藏边框背景
                binding.gameIcon.background = null
                binding.iconBorderBackground.visibility = View.GONE
            }
            
            // 根据图标背景开关设置占位图和错误图
            val placeholderRes = if (enableIconBackground) R.drawable.game_type_bg else 0
            val errorRes = if (enableIconBackground) R.drawable.game_type_bg else 0
            
            // 加载游戏图标并提取模糊背景
            Glide.with(binding.root.context).clear(iconTarget)
            // The previous target is cleared just above. Without that, an icon still loading for
            // the game this holder showed before could arrive after the new game is bound and
            // overwrite it.
            val glideRequest = Glide.with(binding.root.context)
                .load(game.icon)
            
            // 设置占位图和错误图
            if (placeholderRes != 0) {
                glideRequest.placeholder(placeholderRes)
            }
            if (errorRes != 0) {
                glideRequest.error(errorRes)
            }
            
            // The returned target is kept for the next bind to clear. Because it is a custom
            // target, it sets the drawable itself. It then either builds the backdrop or hides the
            // white mask, depending on enableBlurBackground.
            iconTarget = glideRequest.into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        // 设置游戏图标
                        binding.gameIcon.setImageDrawable(resource)
                        
                        // 根据模糊背景开关决定是否提取和应用背景
                        if (enableBlurBackground) {
                            // 从图标提取背景并应用
                            applyBlurBackground(resource)
                        } else {
                            // 不启用背景时，隐藏白色遮罩
                            binding.whiteMask.visibility = View.GONE
                        }
                    }
                    
                    
                    // Runs when the load is cleared, for example by the next bind. The placeholder
                    // may be null, which leaves the icon empty.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        // 清理资源
                        binding.gameIcon.setImageDrawable(placeholder)
                    }
                })
            
            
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
                // The click is reported before the listener runs, with the adapter position read
                // at click time. With a null listener, only the report happens.
                clickListener?.invoke(game)
            }
        }
        
        /**
         * 从图标应用背景
         */
        private fun applyBlurBackground(iconDrawable: Drawable) {
            // Any exception from the conversion or blur helpers is caught, and it only hides the
            // white mask. When either helper returns null, neither the container background nor
            // the mask is changed.
            try {
                // 将图标Drawable转换为Bitmap
                val iconBitmap: Bitmap? = ImageBlurUtils.drawableToBitmap(iconDrawable)
                
                if (iconBitmap != null) {
                    // 创建带遮罩的背景
                    val backgroundDrawable = ImageBlurUtils.createBlurredBackgroundFromIcon(
                        binding.root.context,
                        iconBitmap,
                        12f, // 模糊半径
                        18f // 遮罩透明度
                    )
                    
                    if (backgroundDrawable != null) {
                        // 应用背景到 backgroundContainer 容器
                        binding.backgroundContainer.background = backgroundDrawable
                        // 显示白色遮罩
                        binding.whiteMask.visibility = View.VISIBLE
                    }
                }
                
            } catch (e: Exception) {
                e.printStackTrace()
                // 出错时隐藏白色遮罩
                binding.whiteMask.visibility = View.GONE
            }
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        val binding = ItemGridGameBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return GameViewHolder(binding)
    }
    
    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        // A show event is reported each time a cell is bound, so the same game can be reported
        // more than once, for example after setGames redraws everything.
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
    
    override fun getItemCount(): Int = games.size
    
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
        // Replacing the list and the listener and then notifying redraws every cell. A null
        // listener leaves clicks sending only the report.
        games = newGames
        this.clickListener = clickListener
        notifyDataSetChanged()
    }
}
