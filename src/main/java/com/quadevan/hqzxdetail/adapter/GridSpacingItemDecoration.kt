/*
 * Spaces grid items evenly by splitting each gap between neighbouring items, so every column keeps
 * the same width, and rows after the first also get a top gap.
 */
package com.quadevan.hqzxdetail.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(val spanCount: Int, val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        outRect.left = column * spacing / spanCount
        // With spanCount 3 and spacing 5, integer division gives left/right of 0/4, 1/2 and 3/0,
        // so each inner gap adds up to 5.
        outRect.right = spacing - (column + 1) * spacing / spanCount
        if (position >= spanCount) outRect.top = spacing
    }
}
