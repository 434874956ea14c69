/*
 * Renders a home feed of ModuleData entries, choosing a holder type from each module's styleType
 * and handing content binding and lifecycle callbacks to that holder. Modules change only through
 * submitModules, which drops UNKNOWN entries and rebinds everything. On each bind the adapter
 * reports a show event and sets a click report for every module except header and footer holders.
 * It also picks a background from the module's resId and from the modules before it. Listeners set
 * through the setters reach holders on their next bind or, for the header, at click time.
 */
package com.fenbeno.gamecenter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenvezo.ads.union.EventTracker
import com.fenvezo.ads.union.GlobalViewModelProvider
import com.fenbeno.gamecenter.R
import com.fenbeno.gamecenter.adapter.viewholder.BaseModuleViewHolder
import com.fenbeno.gamecenter.adapter.viewholder.CollectionCardViewHolder
import com.fenbeno.gamecenter.adapter.viewholder.D01HorizontalTitleViewHolder
import com.fenbeno.gamecenter.adapter.viewholder.FooterTipsViewHolder
import com.fenbeno.gamecenter.adapter.viewholder.GridEightViewHolder
import com.fenbeno.gamecenter.adapter.viewholder.H01HorizontalNoTitleViewHolder
import com.fenbeno.gamecenter.adapter.viewholder.HeaderTitleViewHolder
import com.fenbeno.gamecenter.adapter.viewholder.HorizontalBannerViewHolder
import com.fenbeno.gamecenter.adapter.viewholder.HorizontalCategoryViewHolder
import com.fenbeno.gamecenter.adapter.viewholder.LargeCardViewHolder
import com.fenbeno.gamecenter.adapter.viewholder.RankingListViewHolder
import com.fenbeno.gamecenter.adapter.viewholder.SimpleHorizontalViewHolder
import com.fenbeno.gamecenter.adapter.viewholder.UnknownViewHolder
import com.fenbeno.gamecenter.adapter.viewholder.VideoCardViewHolder
import com.fenbeno.gamecenter.data.model.ModuleData
import com.fenbeno.gamecenter.data.model.ModuleStyleType
import com.fenbeno.gamecenter.databinding.ItemModuleCollectionCardBinding
import com.fenbeno.gamecenter.databinding.ItemModuleD01HorizontalTitleListBinding
import com.fenbeno.gamecenter.databinding.ItemModuleFooterTipsBinding
import com.fenbeno.gamecenter.databinding.ItemModuleGridEightBinding
import com.fenbeno.gamecenter.databinding.ItemModuleH01HorizontalNoTitleBinding
import com.fenbeno.gamecenter.databinding.ItemModuleHeaderTitleBinding
import com.fenbeno.gamecenter.databinding.ItemModuleHorizontalBannerBinding
import com.fenbeno.gamecenter.databinding.ItemModuleHorizontalCategoryBinding
import com.fenbeno.gamecenter.databinding.ItemModuleLargeCardBinding
import com.fenbeno.gamecenter.databinding.ItemModuleRankingListBinding
import com.fenbeno.gamecenter.databinding.ItemModuleSimpleHorizontalBinding
import com.fenbeno.gamecenter.databinding.ItemModuleUnknownBinding
import com.fenbeno.gamecenter.databinding.ItemModuleVideoCardBinding
import com.fenbeno.gamecenter.statistics.ComponentTypeMapper
import com.fenbeno.gamecenter.viewmodel.LoginViewModel

class ModuleAdapter : RecyclerView.Adapter<BaseModuleViewHolder>() {

    /**
     * Holds only non-UNKNOWN modules and is replaced as a whole by submitModules; positions in
     * this list are the positions sent to EventTracker.
     */
    private var modules: List<ModuleData> = emptyList()
    /**
     * Handed to each holder in bindModule, so a holder gets whatever value this field has when it
     * is bound, including null if nothing was set yet.
     */
    private var moduleActionListener: ((String, String, String, String, String) -> Unit)? = null
    /**
     * Read only when the header's more control is clicked, so it can be set at any time.
     */
    private var headerClickListener: (() -> Unit)? = null
    private var moduleClickListener: ((ModuleData) -> Unit)? = null
    /**
     * Resolved from the shared GlobalViewModelProvider on first access, not when the adapter is
     * constructed.
     */
    private val loginViewModel: LoginViewModel by lazy {createLoginViewModel() }
    private fun createLoginViewModel(): LoginViewModel {
        return GlobalViewModelProvider.provider.get(LoginViewModel::class.java)
    }
    companion object {
        /**
         * Takes the adapter's integer view type (1 to 12, or 99), not the ModuleStyleType, and
         * converts it to the name sent with component events.
         */
        fun mapTypeName(type: Int): String = ComponentTypeMapper.getDisplayNameById(type)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseModuleViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // These numbers must match the ones getItemViewType returns; any value with no branch
        // here, such as 99, gets UnknownViewHolder.
        return when (viewType) {
            1 -> GridEightViewHolder(ItemModuleGridEightBinding.inflate(inflater, parent, false))
            2 -> HorizontalCategoryViewHolder(ItemModuleHorizontalCategoryBinding.inflate(inflater, parent, false))
            3 -> HorizontalBannerViewHolder(ItemModuleHorizontalBannerBinding.inflate(inflater, parent, false))
            4 -> D01HorizontalTitleViewHolder(ItemModuleD01HorizontalTitleListBinding.inflate(inflater, parent, false))
            5 -> CollectionCardViewHolder(ItemModuleCollectionCardBinding.inflate(inflater, parent, false))
            6 -> SimpleHorizontalViewHolder(ItemModuleSimpleHorizontalBinding.inflate(inflater, parent, false))
            7 -> LargeCardViewHolder(ItemModuleLargeCardBinding.inflate(inflater, parent, false))
            8 -> H01HorizontalNoTitleViewHolder(ItemModuleH01HorizontalNoTitleBinding.inflate(inflater, parent, false))
            9 -> RankingListViewHolder(ItemModuleRankingListBinding.inflate(inflater, parent, false))
            10 -> VideoCardViewHolder(ItemModuleVideoCardBinding.inflate(inflater, parent, false))
            11 -> HeaderTitleViewHolder(ItemModuleHeaderTitleBinding.inflate(inflater, parent, false))
            12 -> FooterTipsViewHolder(ItemModuleFooterTipsBinding.inflate(inflater, parent, false))
            else -> UnknownViewHolder(ItemModuleUnknownBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * Attach, detach and recycle callbacks all go to the holder after the framework's own
     * handling, so holders can start or stop work tied to being on screen.
     */
    override fun onViewAttachedToWindow(holder: BaseModuleViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onAttached()
    }

    override fun onViewDetachedFromWindow(holder: BaseModuleViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetached()
    }

    override fun onViewRecycled(holder: BaseModuleViewHolder) {
        super.onViewRecycled(holder)
        holder.onRecycled()
    }

    /**
     * Runs in a fixed order: holder content, then tracking, then background, then the header
     * listener, so the background set here replaces any background the holder put on itemView.
     */
    override fun onBindViewHolder(holder: BaseModuleViewHolder, position: Int) {
        val data = modules[position]
        holder.bindModule(data, moduleActionListener, moduleClickListener)
        
        // Header/Footer 以外的模块上报曝光
        val isHeader = holder is HeaderTitleViewHolder
        // Header and footer are recognized by holder class, which comes from view types 11 and 12.
        val isFooter = holder is FooterTipsViewHolder
        if (!isHeader && !isFooter) {
            val type = getItemViewType(position)
            val typeName = mapTypeName(type)
            // Fires on every bind, so scrolling a row back into view or calling submitModules
            // reports the same module again; a null resId is sent as unknown.
            EventTracker.ComponentTracker.reportHomeComponentShow(holder.itemView.context, data.resId ?: "unknown", typeName, position, "")
            // Header/Footer 以外的模块点击上报
            holder.itemView.setOnClickListener {
                // typeName and position are captured at bind time, so the click reports the
                // position the module had when it was bound.
                EventTracker.ComponentTracker.reportHomeComponentClick(holder.itemView.context, data.resId ?: "unknown", typeName, position, "")
            }
        }

        // 绑定完成后设置背景
        val resId = data.resId
        // The first matching branch wins: an XXXHEADER prefix, then an exact H01H01001 resId, then
        // an XXXFOOTER prefix, then every other module.
        when {
            resId?.startsWith("XXXHEADER") == true -> {
                // XXXHEADER模块：透明背景
                holder.itemView.setBackgroundColor(holder.itemView.context.resources.getColor(android.R.color.transparent))
            }
            data.resId == "H01H01001" -> {
                // H01H01001 模块：透明背景
                holder.itemView.setBackgroundColor(holder.itemView.context.resources.getColor(android.R.color.transparent))
            }
            resId?.startsWith("XXXFOOTER") == true -> {
                holder.itemView.setBackgroundColor(holder.itemView.context.resources.getColor(R.color.white))
            }
            else -> {
                // 其他模块的背景切换逻辑
                // 检查在当前位置之前的模块列表
                val modulesBeforeCurrent = modules.take(position)
                val hasH01Before = modulesBeforeCurrent.any { it.resId == "H01H01001" }
                // The sum equals position only when every earlier module is an XXXHEADER or
                // H01H01001 one, with H01H01001 counted at most once however often it appears.
                // Example: in [XXXHEADER1, H01H01001, A, B], A at position 2 gives 1 + 1 = 2 and
                // gets home_view_background, while B at 3 still gives 2 and gets white. A plain
                // module at position 0 gives 0 and also gets home_view_background.
                val xxxHeaderCountBefore = modulesBeforeCurrent.count { it.resId?.startsWith("XXXHEADER") == true }
                
                // 检查当前模块的相对位置
                val currentRelativePosition = xxxHeaderCountBefore + (if (hasH01Before) 1 else 0)
                
                // 如果当前位置是第一个有背景的模块，设置homeview背景
                if (currentRelativePosition == position) {
                    holder.itemView.setBackgroundResource(R.drawable.home_view_background)
                } else {
                    holder.itemView.setBackgroundColor(holder.itemView.context.resources.getColor(R.color.white)) // 白色背景
                }
            }
        }
        // The more listener calls headerClickListener through a lambda, so a listener set after
        // binding is still the one invoked.
        if (isHeader) {
            (holder as HeaderTitleViewHolder).setOnMoreListener {
                headerClickListener?.invoke()
            }
        }
    }

    override fun getItemCount(): Int = modules.size

    /**
     * The when has no else branch, so every ModuleStyleType value needs a case here, and each
     * number needs a matching branch in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = modules[position]
        return when (item.styleType) {
            ModuleStyleType.GRID_EIGHT -> 1
            ModuleStyleType.HORIZONTAL_CATEGORY -> 2
            ModuleStyleType.BANNER -> 3
            ModuleStyleType.HORIZONTAL_TITLE_LIST -> 4
            ModuleStyleType.COLLECTION_CARD -> 5
            ModuleStyleType.SIMPLE_HORIZONTAL -> 6
            ModuleStyleType.LARGE_CARD_SCROLL -> 7
            ModuleStyleType.HORIZONTAL_NO_TITLE_LIST -> 8
            ModuleStyleType.RANKING_LIST -> 9
            ModuleStyleType.VIDEO_CARD -> 10
            ModuleStyleType.HEADER_TITLE -> 11
            ModuleStyleType.FOOTER_TIPS -> 12
            // submitModules filters UNKNOWN modules out, so items in modules never reach this
            // branch.
            ModuleStyleType.UNKNOWN -> 99
        }
    }

    /**
     * Replaces the whole list without diffing, so every visible row rebinds and reports a show
     * event again.
     */
    fun submitModules(newModules: List<ModuleData>) {
        // 过滤掉未知类型的模块，不在界面显示
        val unknownModules = newModules.filter { it.styleType == ModuleStyleType.UNKNOWN }
        // Each dropped module is logged with its resId, moduleType and resName before filtering.
        if (unknownModules.isNotEmpty()) {
            unknownModules.forEach { module ->
                android.util.Log.w("ModuleAdapter", 
                    "过滤未知类型模块: resId=${module.resId}, moduleType=${module.moduleType}, resName=${module.resName}")
            }
        }
        
        modules = newModules.filter { it.styleType != ModuleStyleType.UNKNOWN }
        notifyDataSetChanged()
    }

    /**
     * Only holders bound after this call receive the new listener; rows already bound keep the
     * value they were given.
     */
    fun setModuleActionListener(listener: (String, String, String, String, String) -> Unit) {
        moduleActionListener = listener
    }

    fun setHeaderClickListener(listener: () -> Unit) {
        headerClickListener = listener
    }
    /**
     * Like the action listener, reaches a holder only through its next bindModule call.
     */
    fun setModuleClickListener(listener: (ModuleData) -> Unit) {
        moduleClickListener = listener
    }
}
