/*
 * Shows a horizontal row of game banner cards and reports a show event on each bind and a click
 * event on each tap through EventTracker.ComponentTracker. updateBanners swaps the whole data set
 * at once, while updateComponent only stores the ids those reports carry. updateComponent does not
 * refresh anything, so it has to run before updateBanners for the first binds to report the right
 * component. The view holder is an inner class, so it reads hotImage, clickListener and the
 * component fields as they stand at bind or click time.
 */
package com.fenbeno.gamecenter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenvezo.ads.union.EventTracker
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.fenbeno.gamecenter.data.model.GameItem
import com.fenbeno.gamecenter.databinding.ItemHorizontalBannerCardBinding

class HorizontalBannerAdapter : RecyclerView.Adapter<HorizontalBannerAdapter.HorizontalBannerViewHolder>() {
    private var banners: List<GameItem> = emptyList()
    private var hotImage: String? = null
    private var clickListener: ((GameItem) -> Unit)? = null
    // 🔧 Component tracking fields
    private var componentId: String = "unknown"
    private var componentType: String = "unknown"
    private var homePosition: Int = 0


    fun updateBanners(newBanners: List<GameItem>, moduleHotImage: String?, clickListener: ((GameItem) -> Unit)?) {
        this.banners = newBanners
        this.hotImage = moduleHotImage
        this.clickListener = clickListener
        // Every row is rebound, not only the changed ones, because the old and new lists are not
        // diffed.
        notifyDataSetChanged()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HorizontalBannerViewHolder {
        val binding = ItemHorizontalBannerCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return HorizontalBannerViewHolder(binding)
    }

    /**
     * The EventTracker.ComponentTracker.reportHomeGameShow call runs on every bind, so rebinding after a scroll or an update repeats it
     * for the same banner. A null name is sent as "未知游戏".
     */
    override fun onBindViewHolder(holder: HorizontalBannerViewHolder, position: Int) {
        val banner = banners[position]
        holder.bindBanner(banner)
        // 🔧 上报展示事件
        EventTracker.ComponentTracker.reportHomeGameShow(
            holder.itemView.context,
            componentId,
            componentType,
            homePosition,
            banner.appKey,
            banner.name ?: "未知游戏",
            position
        )
    }

    override fun getItemCount(): Int = banners.size

    // 🔧 Method to update component info
    fun updateComponent(componentId: String, componentType: String, homePosition: Int) {
        this.componentId = componentId
        this.componentType = componentType
        this.homePosition = homePosition
    }

    inner class HorizontalBannerViewHolder(private val binding: ItemHorizontalBannerCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindBanner(banner: GameItem) {
            val requestOptions = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()

            // Picks the first usable image: the banner's own horizontalImage, then the module-wide
            // hotImage, then the game icon. For example, a banner with an empty horizontalImage
            // and a set hotImage shows hotImage.
            val imageUrl = when {
                !banner.horizontalImage.isNullOrEmpty() -> banner.horizontalImage
                !hotImage.isNullOrEmpty() -> hotImage
                else -> banner.icon
            }

            Glide.with(binding.root.context)
                .load(imageUrl)
                .apply(requestOptions)
                .into(binding.bannerImage)

            // 区分显示游戏图标还是隐藏
            if (!banner.icon.isNullOrEmpty()) {
                // 如果有图标，处理圆角并显示
                val cornerRadius = (4 * binding.root.context.resources.displayMetrics.density).toInt()
                // The radius is 4dp converted to pixels, so at density 3 the icon corners are 12
                // px; the icon keeps the same cache and centre-crop options as the banner image.
                val transformation = RoundedCorners(cornerRadius)

                Glide.with(binding.root.context)
                    .load(banner.icon)
                    .apply(requestOptions)
                    .transform(transformation)
                    .into(binding.gameIcon)

                // 确保可见
                binding.gameIcon.visibility = View.VISIBLE
            } else {
                // 没有图标时隐藏 ImageView
                binding.gameIcon.visibility = View.GONE
            }

            // 设置游戏名称
            binding.bannerTitle.text = banner.name ?: "精选游戏"

            // The click report uses bindingAdapterPosition read at tap time. That value can differ
            // from the bind-time position sent in the show report, and it can be
            // RecyclerView.NO_POSITION once the item has been removed. The title falls back to
            // "精选游戏", but both reports use "未知游戏".
            binding.root.setOnClickListener {
                // 🔧 上报点击事件
                EventTracker.ComponentTracker.reportHomeGameClick(
                    binding.root.context,
                    componentId,
                    componentType,
                    homePosition,
                    banner.appKey,
                    banner.name ?: "未知游戏",
                    bindingAdapterPosition
                )
                clickListener?.invoke(banner)
            }
        }
    }
}
