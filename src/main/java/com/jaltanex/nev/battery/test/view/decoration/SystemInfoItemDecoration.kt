/*
 * Gives every item screen-border margins on the left and right, no top gap and a small bottom gap.
 * Once isAddFinished is true, the last item gets a much larger bottom gap instead.
 */
package com.jaltanex.nev.battery.test.view.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jaltanex.lib.mvvm.R

class SystemInfoItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    /**
     * getItemOffsets reads this only at layout time, so after changing it the decorations must be
     * invalidated to take effect.
     */
    var isAddFinished: Boolean = false

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        outRect.left =
            context.resources.getDimensionPixelSize(R.dimen.content_margin_screen_border)
        outRect.top = 0
        outRect.right =
            context.resources.getDimensionPixelSize(R.dimen.content_margin_screen_border)
        outRect.bottom = if (isAddFinished && position == itemCount - 1) {
            context.resources.getDimensionPixelSize(R.dimen.dp85)
        } else {
            context.resources.getDimensionPixelSize(R.dimen.dp9)
        }
    }
}
