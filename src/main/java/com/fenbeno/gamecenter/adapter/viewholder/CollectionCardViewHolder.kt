/*
 * Binds a collection module: a title, a module icon and a two-column grid of collection cards
 * built from the module's child resources. The grid and its adapter are set up once in init.
 * bindModule stores the module, then fills the title, icon and grid. Tapping a card calls back
 * with its collection id, which openCollectionGames looks up in the stored module to start
 * GameListActivity.
 */
package com.fenbeno.gamecenter.adapter.viewholder

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.adapter.CollectionCardAdapter
import com.fenbeno.gamecenter.data.model.ModuleData
import com.fenbeno.gamecenter.data.model.SonRes
import com.fenbeno.gamecenter.databinding.ItemModuleCollectionCardBinding
import com.fenbeno.gamecenter.ui.activity.GameListActivity

/**
 * 合辑卡片
 * 布局：两列网格，显示多个合辑卡片
 */
class CollectionCardViewHolder(
    private val binding: ItemModuleCollectionCardBinding
) : BaseModuleViewHolder(binding) {

    /**
     * Initialized before the init block runs, so setupRecyclerView can attach it. The click lambda
     * reads moduleData at tap time, not at construction.
     */
    private val adapter = CollectionCardAdapter { collectionId ->
        openCollectionGames(collectionId)
    }

    var moduleData: ModuleData? = null
        private set

    init {
        setupRecyclerView()
    }

    override fun bindModule(
        module: ModuleData,
        onGameClick: ((String, String, String, String, String) -> Unit)?,
        onMoreClick: ((ModuleData) -> Unit)?
    ) {

        // Stored first because openCollectionGames looks up tapped card ids in this module's
        // sonRes.
        moduleData = module

        Log.d("CollectionCardViewHolder", "开始绑定合辑卡片模块: ${module.resId}")
        Log.d("CollectionCardViewHolder", "模块标题: ${module.resName}")
        Log.d("CollectionCardViewHolder", "sonRes数量: ${module.sonRes?.size ?: 0}")

        // 设置模块标题
        binding.moduleTitle.text = module.resName ?: "大合辑,总有一类适合你"

        // 加载图标
        loadIcon(module)

        // 绑定子资源列表
        bindSonResources(module.sonRes)
    }

    /**
     * 加载图标
     */
    fun loadIcon(module: ModuleData) {
        val requestOptions = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()

        // Without an icon URL, the pending Glide request is cleared so a recycled holder cannot
        // show the previous module's icon over the default background.
        if (!module.resIcon.isNullOrEmpty()) {
            Glide.with(binding.root.context)
                .load(module.resIcon)
                .apply(requestOptions)
                .placeholder(R.drawable.game_type_bg)
                .error(R.drawable.game_type_bg)
                .into(binding.moduleIcon)
        } else {
            Glide.with(binding.root.context).clear(binding.moduleIcon)
            binding.moduleIcon.setImageResource(R.drawable.game_type_bg)
        }
    }




    /**
     * 绑定子资源列表（合辑列表）
     */
    fun bindSonResources(sonRes: List<SonRes>?) {
        // A null or empty child list returns without calling updateCollections.
        if (sonRes.isNullOrEmpty()) return

        // 转换为合辑卡片数据
        val collections = sonRes.map { son ->
            CollectionCardAdapter.CollectionItem(
                son.resId ?: "",
                son.resName ?: "热门在线玩",
                son.desc ?: "这里有礼包",
                son.resIcon,
                son.gameList ?: emptyList(),
                null
            )
        }

        // Each child maps to one card in the same order. Missing values get a fixed fallback name
        // and description, an empty game list when none is given, and null for the last field.
        adapter.updateCollections(collections)
    }

    /**
     * 打开合辑详情页
     */
    fun openCollectionGames(collectionId: String) {
        val context = binding.root.context
        // Nothing opens unless the view's context is a FragmentActivity and a child with this id
        // is found. With duplicate ids, find takes the first.
        if (context is FragmentActivity) {
            // 从 moduleData 中查找对应的子资源信息
            val sonRes = moduleData?.sonRes?.find { it.resId == collectionId }
            if (sonRes != null) {
                GameListActivity.start(
                    context,
                    collectionId,
                    sonRes.resName ?: "游戏合集",
                    sonRes.moduleType  // 传递 moduleType
                )
            }
        }
    }

    /**
     * 设置 RecyclerView
     */
    fun setupRecyclerView() {
        // Called once from init. The two-column grid places cards left to right, so cards at index
        // 0 and 1 share the first row.
        val collectionRecyclerView = binding.collectionRecyclerView

        // 使用 GridLayoutManager 支持两列
        val gridLayoutManager = GridLayoutManager(collectionRecyclerView.context, 2)
        collectionRecyclerView.layoutManager = gridLayoutManager
        collectionRecyclerView.adapter = adapter

        // 调试日志
        Log.d("CollectionCardViewHolder", "RecyclerView设置完成，layoutManager: ${collectionRecyclerView.layoutManager}")
    }

}
