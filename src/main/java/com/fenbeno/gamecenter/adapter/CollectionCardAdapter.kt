/*
 * Shows collection cards in a RecyclerView, each with a title, a description, a background image
 * and up to three game icons. Callers replace the whole list through updateCollections.
 * onBindViewHolder then passes each item to the holder's bind, which fills the text, loads images
 * through Glide and sets click handlers. Taps on the card or its more button pass the collection
 * id to the optional constructor callback. Every lifecycle step writes a debug log line.
 */
package com.fenbeno.gamecenter.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.data.model.GameItem
import com.fenbeno.gamecenter.databinding.ItemCollectionCardBinding

/**
 * 合集卡片数据适配器
 * 用于在RecyclerView中展示合集卡片列表
 */
class CollectionCardAdapter(
    // 点击事件回调
    private val onCollectionClickListener: ((String) -> Unit)? = null
) : RecyclerView.Adapter<CollectionCardAdapter.CollectionCardViewHolder>() {

    // 数据列表
    private var collections: List<CollectionItem> = emptyList()

    /**
     * 创建ViewHolder对象
     * @param parent 父容器
     * @param viewType 视图类型
     * @return ViewHolder实例
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionCardViewHolder {
        Log.d("CollectionCardAdapter", "onCreateViewHolder被调用")
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        val binding = ItemCollectionCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return CollectionCardViewHolder(binding)
    }

    /**
     * 绑定ViewHolder数据
     * @param holder ViewHolder实例
     * @param position 数据位置
     */
    override fun onBindViewHolder(holder: CollectionCardViewHolder, position: Int) {
        Log.d("CollectionCardAdapter", "onBindViewHolder被调用，position: $position")
        // position always falls in 0 until collections.size, because getItemCount reports that
        // size.
        holder.bind(collections[position])
    }

    /**
     * 获取数据项总数
     * @return 数据项总数
     */
    override fun getItemCount(): Int {
        Log.d("CollectionCardAdapter", "getItemCount被调用，返回: ${collections.size}")
        return collections.size
    }

    /**
     * 更新数据列表
     * @param newCollections 新的数据列表
     */
    fun updateCollections(newCollections: List<CollectionItem>) {
        Log.d("CollectionCardAdapter", "updateCollections被调用，数据数量: ${newCollections.size}")
        // The new list replaces the old reference and every visible row is rebound, so each
        // visible card reloads its images, since no per-item diff is computed.
        collections = newCollections
        notifyDataSetChanged()
    }

    /**
     * 合集项数据类
     */
    data class CollectionItem(
        val id: String,                // 合集ID
        val title: String,             // 标题
        val desc: String,              // 描述
        val backgroundImage: String?,  // 背景图片URL
        val gameIcons: List<GameItem>, // 游戏图标列表
        val percentage: String? = null // 进度百分比
    )

    /**
     * ViewHolder类
     */
    inner class CollectionCardViewHolder(
        private val binding: ItemCollectionCardBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * 绑定数据到视图
         * @param collection 合集数据
         */
        fun bind(collection: CollectionItem) {
            Log.d("CollectionCardAdapter", "ViewHolder.bind被调用，title: ${collection.title}")

            // 设置标题
            binding.titleText.text = collection.title

            // 设置描述
            binding.descText.text = collection.desc

            // isNullOrEmpty sends both a null and an empty URL to the default background below.
            if (!collection.backgroundImage.isNullOrEmpty()) {
                binding.backgroundImage.let { imageView ->
                    val options = RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()

                    // The same drawable serves as placeholder and error image, so a failed URL
                    // looks the same as a missing one.
                    Glide.with(binding.root.context)
                        .load(collection.backgroundImage)
                        .apply(options)
                        .placeholder(R.mipmap.icon_card_bg)
                        .error(R.mipmap.icon_card_bg)
                        .into(imageView)
                }
            } else {
                // Clearing first cancels a request left from a recycled row, so a late load for an
                // earlier item cannot overwrite the default image.
                Glide.with(binding.root.context).clear(binding.backgroundImage)
                binding.backgroundImage.setImageResource(R.mipmap.icon_card_bg)
            }

            // 处理游戏图标
            bindGameIcons(collection.gameIcons)

            // 设置点击事件
            binding.root.setOnClickListener {
                // The lambda captures the item bound now, and rebinding replaces the listener, so
                // a recycled row never reports a stale id.
                onCollectionClickListener?.invoke(collection.id)
            }

            // 更多按钮点击事件
            binding.moreButton.setOnClickListener {
                onCollectionClickListener?.invoke(collection.id)
            }
        }

        /**
         * 绑定游戏图标
         * @param gameIcons 游戏图标列表
         */
        private fun bindGameIcons(gameIcons: List<GameItem>) {
            // The order of this list maps icon index 0, 1 and 2 onto the three views.
            val gameIconViews =
                listOf(binding.gameIcon1, binding.gameIcon2, binding.gameIcon3)

            // 隐藏所有游戏图标
            gameIconViews.forEach { it.visibility = View.GONE }

            // 显示有数据的游戏图标
            gameIcons.take(3).forEachIndexed { index, gameItem ->
                if (index < gameIconViews.size) {
                    // With two games, indices 0 and 1 use the first two views, and the third stays
                    // GONE from the reset above, which also hides views left visible by a recycled
                    // row.
                    val imageView = gameIconViews[index]
                    imageView.visibility = View.VISIBLE

                    // 加载游戏图标（空字符串直接使用默认图标）
                    if (gameItem.icon?.isEmpty() == true) {
                        // Only a non-null empty icon reaches here; a null icon fails the == true
                        // check and goes to the Glide branch.
                        Glide.with(binding.root.context).clear(imageView)
                        imageView.setImageResource(R.mipmap.ic_launcher)
                    } else {
                        val options = RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()

                        Glide.with(binding.root.context)
                            .load(gameItem.icon)
                            .apply(options)
                            .placeholder(R.mipmap.ic_launcher)
                            .error(R.mipmap.ic_launcher)
                            .into(imageView)
                    }

                    // 添加点击事件
                    imageView.setOnClickListener {
                        // A tap on an icon is handled here with a log line only, so it does not
                        // fire the card's root click handler.
                        Log.d("CollectionCardAdapter", "点击了游戏图标: ${gameItem.name}")
                    }
                }
            }
        }
    }
}
