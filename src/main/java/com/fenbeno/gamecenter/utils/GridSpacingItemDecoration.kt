/*
 * Sets gaps for a RecyclerView grid, sharing horizontalSpacing across columns so each keeps equal
 * width, with spacing between rows and, when includeEdge is set, around the outside.
 */
package com.fenbeno.gamecenter.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格间距：spacing 为行间距，horizontalSpacing 为列间距
 */
class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean,
    private val horizontalSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views with no adapter position, such as ones being removed, get no offsets set here.
        if (position < 0) return
        val column = position % spanCount
        if (includeEdge) {
            // With spanCount 3 and horizontalSpacing 30, left/right come out 30/10, 20/20 and
            // 10/30, each totalling 40.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount
            outRect.right = (column + 1) * horizontalSpacing / spanCount
            if (position < spanCount) outRect.top = spacing
            outRect.bottom = spacing
        } else {
            // Same case without edges: 0/20, 10/10, 20/0, each totalling 20, and no bottom offset.
            outRect.left = column * horizontalSpacing / spanCount
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount
            if (position >= spanCount) outRect.top = spacing
        }
    }
}
