/*
 * Tells whether the item at a position overlaps the RecyclerView's visible area on screen.
 */
package com.jaltanex.lib.mvvm.tool

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView是否显示item
 */
fun RecyclerView.isItemVisible(position: Int): Boolean {
    val lm = layoutManager ?: return false
    // A position with no attached view counts as not visible.
    val itemView = lm.findViewByPosition(position) ?: return false
    val parentRect = Rect()
    getGlobalVisibleRect(parentRect)
    val childRect = Rect()
    itemView.getGlobalVisibleRect(childRect)

    // 判断两个矩形是否有交集,如果有交集则可见
    return Rect.intersects(parentRect, childRect);

}
