/*
 * Gives every RecyclerView item the same fixed pixel offsets, so the gap between two neighbours is
 * the upper item's bottom plus the lower item's top.
 */
package com.jaltanex.nev.battery.test.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表项间距：item 四周留出给定的像素，首项上方另加 firstTop
 */
open class SpaceItemDecoration(
    private val left: Int,
    private val top: Int,
    private val right: Int,
    private val bottom: Int,
    private val firstTop: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view without an adapter position gets -1 here and is treated like any later item. With
        // top 0 and firstTop 9, only position 0 gets a 9-pixel top.
        outRect.set(left, if (position == 0) top + firstTop else top, right, bottom)
    }
}
