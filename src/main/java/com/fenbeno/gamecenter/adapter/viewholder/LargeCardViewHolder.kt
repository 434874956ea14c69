/*
 * Binds a module to a large card made of a background image and a fixed row of up to five rounded
 * game icons. The background comes from the module's hotImage, or from the first game's icon when
 * hotImage is missing. bindModule loads both image areas through Glide. A tap anywhere on the card
 * plays a short dim-and-shrink animation and then passes the module to onMoreClick. onRecycled
 * cancels the Glide loads on the background and on all five icon views, so a reused holder does
 * not receive images meant for an earlier module.
 */
package com.fenbeno.gamecenter.adapter.viewholder

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.fenbeno.gamecenter.data.model.GameItem
import com.fenbeno.gamecenter.data.model.ModuleData
import com.fenbeno.gamecenter.databinding.ItemModuleLargeCardBinding

/**
 * 大卡片样式
 */
class LargeCardViewHolder(private val binding: ItemModuleLargeCardBinding) : BaseModuleViewHolder(binding) {
    
    // 缓存的游戏图标视图数组（懒加载）
    private val iconViews by lazy {
        // Built on first access from the binding; the order gameIcon1 to gameIcon5 is the order
        // bindGameIcons matches against the game list by index.
        arrayOf(
            binding.gameIcon1,
            binding.gameIcon2,
            binding.gameIcon3,
            binding.gameIcon4,
            binding.gameIcon5
        )
    }
    
    /**
     * Only onMoreClick is wired here. The listener is replaced on every bind, so it always
     * captures the module bound last.
     */
    override fun bindModule(
        module: ModuleData,
        onGameClick: ((String, String, String, String, String) -> Unit)?,
        onMoreClick: ((ModuleData) -> Unit)?
    ) {
        // 绑定热销图片（背景）
        bindHotImage(module)
        
        // 绑定游戏图标列表
        bindGameIcons(module)

        // 设置点击事件：点击整个卡片触发 More 处理
        binding.largeCard.setOnClickListener { view ->
            handleMoreClick(this, onMoreClick, module, view)
        }
    }
    
    /**
     * 绑定热销图片（背景）
     * 如果没有hotImage字段，使用游戏列表中的第一个游戏图标代替
     */
    private fun bindHotImage(module: ModuleData) {
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
        
        // 优先使用hotImage字段
        val imageUrl = if (!module.hotImage.isNullOrEmpty()) {
            // A null or empty hotImage both take the fallback branch.
            module.hotImage
        } else {
            // 如果没有hotImage，使用游戏列表中的第一个游戏图标
            module.gameList?.firstOrNull()?.icon
        }
        
        // If neither source yields a URL, no request is made and backgroundImage keeps whatever it
        // currently shows.
        if (!imageUrl.isNullOrEmpty()) {
            Glide.with(binding.root.context)
                .load(imageUrl)
                .apply(options)
                .into(binding.backgroundImage)
        }
    }
    
    /**
     * 绑定游戏图标列表（固定5个）
     */
    private fun bindGameIcons(module: ModuleData) {
        // At most five games are used, one per icon view; a null gameList becomes an empty list,
        // which hides every icon.
        val games = module.gameList?.take(5) ?: emptyList()
        
        // 将dp转换为像素
        val cornerRadiusPx = (4 * binding.root.context.resources.displayMetrics.density).toInt()
        // The 4 dp radius is scaled by screen density and truncated, e.g. density 2.625 gives
        // 10.5, stored as 10 px.
        val roundedCorners = RoundedCorners(cornerRadiusPx)
        
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
        
        // Every icon view is set on each bind, either loaded and shown or hidden, so no icon
        // carries over from a previous module; for example, three games show icons 1 to 3 and hide
        // 4 and 5.
        iconViews.forEachIndexed { index, imageView ->
            if (index < games.size) {
                val game = games[index]
                val iconUrl = game.icon
                
                if (!iconUrl.isNullOrEmpty()) {
                    Glide.with(binding.root.context)
                        .load(game.icon)
                        .apply(options)
                        .transform(roundedCorners)
                        .into(imageView)
                    // Visibility is restored here because an earlier bind may have set this view
                    // to GONE.
                    imageView.visibility = View.VISIBLE
                } else {
                    // 如果图标URL为空，隐藏ImageView
                    imageView.visibility = View.GONE
                }
            } else {
                // 如果没有对应的游戏数据，隐藏ImageView
                imageView.visibility = View.GONE
            }
        }
    }
    
    /**
     * Clearing each view cancels any in-flight Glide request for it and releases the image it
     * holds.
     */
    override fun onRecycled() {
        super.onRecycled()
        // 清理Glide加载
        Glide.with(binding.root.context).clear(binding.backgroundImage)
        iconViews.forEach { imageView ->
            Glide.with(binding.root.context).clear(imageView)
        }
    }
    
    /**
     * 播放点击动画（半透明 + 缩小）
     */
    private fun playClickAnimation() {
        // 半透明遮罩动画
        val alphaUp = ObjectAnimator.ofFloat(binding.clickOverlay, "alpha", 0f, 0.5f)
        // Over the 300 ms set, the overlay fades to half opacity and the card shrinks to 98
        // percent from 0 to 100 ms, then both return to their starting values from 100 to 300 ms.
        alphaUp.duration = 100
        
        val alphaDown = ObjectAnimator.ofFloat(binding.clickOverlay, "alpha", 0.5f, 0f)
        alphaDown.duration = 200
        alphaDown.startDelay = 100
        
        // 缩小再恢复动画
        val scaleDownX = ObjectAnimator.ofFloat(binding.largeCard, "scaleX", 1f, 0.98f)
        val scaleDownY = ObjectAnimator.ofFloat(binding.largeCard, "scaleY", 1f, 0.98f)
        val scaleUpX = ObjectAnimator.ofFloat(binding.largeCard, "scaleX", 0.98f, 1f)
        val scaleUpY = ObjectAnimator.ofFloat(binding.largeCard, "scaleY", 0.98f, 1f)
        
        scaleDownX.duration = 100
        scaleDownY.duration = 100
        scaleUpX.duration = 200
        scaleUpY.duration = 200
        scaleUpX.startDelay = 100
        scaleUpY.startDelay = 100
        
        val animatorSet = AnimatorSet()
        // playTogether starts all six at once; the 100 ms start delays on the return animators are
        // what make them run after the first phase.
        animatorSet.playTogether(
            alphaUp, alphaDown,
            scaleDownX, scaleDownY,
            scaleUpX, scaleUpY
        )
        animatorSet.start()
    }
    
    companion object {
        private fun handleMoreClick(
            viewHolder: LargeCardViewHolder,
            onMoreClick: ((ModuleData) -> Unit)?,
            module: ModuleData,
            view: View
        ) {
            // The animation is started first, but the callback does not wait for it to end, so
            // onMoreClick runs while the card is still animating.
            viewHolder.playClickAnimation()
            onMoreClick?.invoke(module)
        }
    }
}
