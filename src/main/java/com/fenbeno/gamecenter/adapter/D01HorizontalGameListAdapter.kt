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
import com.fenbeno.gamecenter.databinding.ItemD01HorizontalGameBinding

/**
 * D01组件横向游戏列表适配器
 * 负责游戏图表数据的展示和点击事件处理，并上报曝光与点击数据
 */
class D01HorizontalGameListAdapter :
    RecyclerView.Adapter<D01HorizontalGameListAdapter.GameViewHolder>() {

    // 数据列表
    private var games: List<GameItem> = emptyList()

    // 点击事件监听器
    private var clickListener: ((GameItem) -> Unit)? = null

    // 广告曝光接口所需字段
    private var componentId: String = "unknown"      // 组件ID
    /**
     * These defaults are what rows bound before setComponentInfo pass to EventTracker.ComponentTracker.reportHomeGameShow.
     */
    private var componentType: String = "unknown"    // 组件类型
    private var homePosition: Int = 0                // 首页位置

    /**
     * 创建ViewHolder对象
     * @param parent 父容器
     * @param viewType 视图类型
     * @return ViewHolder实例
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        val binding = ItemD01HorizontalGameBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return GameViewHolder(binding)
    }

    /**
     * 绑定ViewHolder数据
     * @param holder ViewHolder实例
     * @param position 数据位置
     */
    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        val game = games[position]
        // EventTracker.ComponentTracker.reportHomeGameShow runs on every bind, so scrolling back or notifyDataSetChanged calls it again
        // for the same position. A null name is replaced by a fixed fallback text.
        holder.bind(game)
        // 上报曝光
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

    /**
     * 获取数据项总数
     * @return 数据项总数
     */
    override fun getItemCount(): Int {
        return games.size
    }

    /**
     * 设置组件信息
     * @param componentId 组件ID
     * @param componentType 组件类型
     * @param homePosition 首页位置
     */
    fun setComponentInfo(componentId: String, componentType: String, homePosition: Int) {
        // This does not notify. Rows already bound keep the values passed at bind time, while the
        // click handler reads these fields when the click happens.
        this.componentId = componentId
        this.componentType = componentType
        this.homePosition = homePosition
    }

    /**
     * 更新数据列表
     * @param newGames 新的游戏列表
     * @param listener 点击事件监听器
     */
    fun updateGames(newGames: List<GameItem>, listener: ((GameItem) -> Unit)? = null) {
        games = newGames
        // Each update replaces the listener. Omitting it clears any earlier one.
        clickListener = listener
        notifyDataSetChanged()
    }

    /**
     * ViewHolder类
     */
    inner class GameViewHolder(private val binding: ItemD01HorizontalGameBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * 绑定数据到视图
         * @param game 游戏数据
         */
        fun bind(game: GameItem) {
            // 设置游戏名称
            binding.gameName.text = game.name ?: ""
            loadIcon(game)

            // 设置热门标识可见性
            binding.hotIcon.visibility = if (game.isHot) View.VISIBLE else View.GONE
            
            // 点击事件
            binding.root.setOnClickListener {
                // 上报点击
                EventTracker.ComponentTracker.reportHomeGameClick(
                    binding.root.context,
                    componentId,
                    componentType,
                    homePosition,
                    game.appKey,
                    game.name ?: "未知游戏",
                    bindingAdapterPosition
                )

                // 触发业务点击事件
                clickListener?.invoke(game)
            }
        }

        /**
         * 判断是否显示原图
         * 目前始终显示原图
         */
        private fun shouldShowPlainIcon(game: GameItem): Boolean {
            // Returns true for every game, so loadIcon always takes the plain branch.
            return true
        }

        /**
         * 加载图标
         * 使用Glide加载图标并根据shouldShowPlainIcon判断是否显示原图
         */
        private fun loadIcon(game: GameItem) {
            val context = binding.root.context
            // 8 dp in pixels, truncated. At density 2.75 this gives 22 px.
            val cornerRadius = (8 * context.resources.displayMetrics.density).toInt()
            if (shouldShowPlainIcon(game)) {
                // 无背景，直接加载原图，设置默认图片
                binding.gameIcon.background = null
                // The background is cleared because a recycled view may still hold the other
                // branch's background. A null placeholder leaves the view empty while loading.
                Glide.with(context)
                    .load(game.icon)
                    .placeholder(null)
                    .error(ContextCompat.getDrawable(context, R.drawable.game_type_bg))
                    .into(binding.gameIcon)
            } else {
                // 有背景色，按圆角加载图片
                binding.gameIcon.background = ContextCompat.getDrawable(context, R.drawable.game_type_bg)

                Glide.with(context)
                    .load(game.icon)
                    .transform(RoundedCorners(cornerRadius))
                    .placeholder(R.drawable.game_type_bg)
                    .error(R.drawable.game_type_bg)
                    .into(binding.gameIcon)
            }
        }
    }
}
