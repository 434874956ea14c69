/*
 * Shows CategoryBean entries as icon-and-name rows from a list fixed at construction, so the item
 * count is that list's size. Each holder loads the icon through Glide with the adapter's context
 * and sends taps to onGameClick with its bound entry.
 */
package com.fenbeno.gamecenter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenbeno.gamecenter.databinding.ItemGameIconBinding
import com.fenbeno.gamecenter.net.model.CategoryBean

class GameAdapter(
    private val context: Context,
    private val gameList: List<CategoryBean> = mutableListOf(),
    private val onGameClick: (CategoryBean) -> Unit
) : RecyclerView.Adapter<GameAdapter.GameViewHolder>() {

    /**
     * The holder is nested, not inner, so it receives the context and the click callback as
     * arguments instead of reading adapter fields.
     */
    class GameViewHolder(
        private val context: Context,
        private val binding: ItemGameIconBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(gameItem: CategoryBean, onGameClick: (CategoryBean) -> Unit) {
            binding.gameName.text = gameItem.name
            Glide.with(context)
                .load(gameItem.icon)
                .into(binding.gameIcon)

            // The click listener is replaced on every bind, so a recycled row reports its current
            // entry.
            binding.root.setOnClickListener {
                onGameClick(gameItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        val binding = ItemGameIconBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return GameViewHolder(context, binding)
    }

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        holder.bind(gameList[position], onGameClick)
    }

    override fun getItemCount(): Int = gameList.size
}
