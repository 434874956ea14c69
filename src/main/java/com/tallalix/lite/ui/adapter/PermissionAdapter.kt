/*
 * Shows a list of permission entries, each row built from the icon, title and description resource
 * ids in a PermissionInfo. Subclasses supply tint, which is called only for entries flagged
 * autoTint, and other icons load unchanged from the row's context. ListAdapter diffs each
 * submitted list with the callback below. Rows are matched by title id and rebound only when
 * equals finds the entries differ.
 */
package com.tallalix.lite.ui.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tallalix.lite.privacy.R
import com.tallalix.lite.ui.dialog.PermissionInfo

/**
 * 权限说明列表；tint 由宿主对话框给出，按主题着色图标（PermissionInfo.autoTint 为 true 时）
 */
abstract class PermissionAdapter :
    ListAdapter<PermissionInfo, PermissionAdapter.ViewHolder>(object : DiffUtil.ItemCallback<PermissionInfo>() {
        /**
         * Identity is the title resource id alone, and areContentsTheSame then decides whether a
         * matched row needs rebinding.
         */
        override fun areItemsTheSame(oldItem: PermissionInfo, newItem: PermissionInfo) =
            oldItem.titleId == newItem.titleId

        override fun areContentsTheSame(oldItem: PermissionInfo, newItem: PermissionInfo) = oldItem == newItem
    }) {

    abstract fun tint(iconId: Int): Drawable

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws while the holder is being created if the row layout lacks one of
         * these ids, instead of failing later during binding.
         */
        val ivIcon: ImageView = view.requireViewById(R.id.iv_icon)
        val tvTitle: TextView = view.requireViewById(R.id.tv_title)
        val tvDesc: TextView = view.requireViewById(R.id.tv_desc)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.privacy_item_permission, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = getItem(position)
        holder.ivIcon.setImageDrawable(
            if (info.autoTint) tint(info.iconId) else holder.ivIcon.context.getDrawable(info.iconId)
        )
        holder.tvTitle.setText(info.titleId)
        holder.tvDesc.setText(info.descId)
    }
}
