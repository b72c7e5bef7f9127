/*
 * Base callback for swipe-to-delete on message rows. Dragging is off and only a left swipe is
 * allowed. While a row moves left, it paints a red rectangle over the strip the row uncovers, then
 * lets the default drawing move the row.
 */
package com.jaltanex.nev.battery.test.tools

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.jaltanex.lib.mvvm.R

/**
 * 消息列表左滑删除：滑开处画删除底色，onSwiped 由使用者实现
 */
abstract class MessageItemTouchCallback(context: Context) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    /**
     * The colour comes from the library's text_red resource and is looked up once, when the
     * callback is built.
     */
    private val paint = Paint().apply { color = ContextCompat.getColor(context, R.color.text_red) }

    /**
     * Returning false refuses every move, in line with the zero drag flags.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        val item = viewHolder.itemView
        if (dX < 0) {
            // Because dX is negative, the rectangle spans from right plus dX to the row's right
            // edge; with right 1080 and dX -200 it fills x 880 to 1080.
            c.drawRect(item.right + dX, item.top.toFloat(), item.right.toFloat(), item.bottom.toFloat(), paint)
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
