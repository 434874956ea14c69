/*
 * Shows a horizontal row of tabs, each built from one inflated item layout, and keeps exactly one
 * of them styled as selected once any tab exists. addTab creates the view, stores it with its
 * resources in tabs and wires its click handler, while selectTab records the position and
 * updateTabStates restyles every tab from it. The listener is called only from user clicks;
 * calling selectTab directly changes the styling without notifying it.
 */
package com.fenbeno.gamecenter.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.fenbeno.gamecenter.R

class CustomBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var selectedPosition = 0
    private var onTabSelectedListener: OnTabSelectedListener? = null
    private val tabs = mutableListOf<TabData>()

    interface OnTabSelectedListener {
        fun onTabSelected(position: Int)
    }

    data class TabData(
        val iconRes: Int,
        val textRes: Int,
        val view: View
    )

    init {
        orientation = HORIZONTAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.surface))
        elevation = 8f
    }

    fun addTab(@DrawableRes iconRes: Int, @StringRes textRes: Int) {
        val inflater = LayoutInflater.from(context)
        val itemView = inflater.inflate(R.layout.item_custom_tab, this, false)

        val icon: ImageView = itemView.findViewById(R.id.tabIcon)
        val text: TextView = itemView.findViewById(R.id.tabText)

        icon.setImageResource(iconRes)
        text.setText(textRes)

        // Read before the add, so it equals the new tab's position in tabs; for example, the third
        // tab added gets index 2.
        val index = tabs.size
        // Selects before notifying, so the listener already sees the restyled tabs.
        itemView.setOnClickListener {
            selectTab(index)
            onTabSelectedListener?.onTabSelected(index)
        }

        tabs.add(TabData(iconRes, textRes, itemView))
        // Zero width with weight 1 gives every tab an equal share of the row.
        addView(itemView, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))

        // Only the first tab added is selected automatically; later additions leave the current
        // selection unchanged.
        if (index == 0) {
            selectTab(0)
        }
    }

    fun selectTab(position: Int) {
        // Out-of-range positions are ignored silently; with three tabs, selectTab(3) changes
        // nothing.
        if (position < 0 || position >= tabs.size) return

        selectedPosition = position
        updateTabStates()
    }

    /**
     * Walks every tab so the one at selectedPosition gets the selected state and colour and all
     * others are reset.
     */
    private fun updateTabStates() {
        tabs.forEachIndexed { index, tabData ->
            val icon: ImageView = tabData.view.findViewById(R.id.tabIcon)
            val text: TextView = tabData.view.findViewById(R.id.tabText)

            val isSelected = index == selectedPosition
            icon.isSelected = isSelected
            tabData.view.isSelected = (index == selectedPosition)

            if (index == selectedPosition) {
                text.setTextColor(ContextCompat.getColor(context, R.color.tab_selected))
            } else {
                text.setTextColor(ContextCompat.getColor(context, R.color.tab_unselected))
            }
        }
    }

    /**
     * Passing null removes the current listener.
     */
    fun setOnTabSelectedListener(listener: OnTabSelectedListener?) {
        onTabSelectedListener = listener
    }
}
