/*
 * Adds a one-pixel line below RecyclerView items. getItemOffsets reserves the pixel under each
 * item that hasDivider accepts, and onDraw paints into exactly that gap. Both ask the same test;
 * if they disagreed, lines would cover content or gaps would stay empty.
 */
package com.jaltanex.lib.mvvm.view.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jaltanex.lib.mvvm.R

/**
 * Draws a 1 px line of dividerColor under each item; with showLast false the last item has none.
 */
class DividerItemDecoration(
    context: Context,
    private val showLast: Boolean = true,
    @ColorRes dividerColor: Int = R.color.dividing_line_color
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = ContextCompat.getColor(context, dividerColor) }

    /**
     * With showLast false and 5 items, positions 0 to 3 get a divider and position 4 does not;
     * with no adapter the bound is -1 and no item gets one.
     */
    private fun hasDivider(view: View, parent: RecyclerView): Boolean =
        showLast || parent.getChildAdapterPosition(view) < (parent.adapter?.itemCount ?: 0) - 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, if (hasDivider(view, parent)) 1 else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (hasDivider(child, parent)) {
                c.drawRect(
                    parent.paddingLeft.toFloat(), child.bottom.toFloat(),
                    (parent.width - parent.paddingRight).toFloat(), child.bottom + 1f, paint
                )
            }
        }
    }
}
