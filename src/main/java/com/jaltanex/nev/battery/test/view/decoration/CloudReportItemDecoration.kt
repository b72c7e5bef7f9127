/*
 * Insets report items by the screen-border margin on the left and right and by dp9 below. Only the
 * first item gets a top gap, the dp9 passed as firstTop.
 */
package com.jaltanex.nev.battery.test.view.decoration

import android.content.Context
import com.jaltanex.lib.mvvm.R

class CloudReportItemDecoration(context: Context) : SpaceItemDecoration(
    context.resources.getDimensionPixelSize(R.dimen.content_margin_screen_border),
    0,
    context.resources.getDimensionPixelSize(R.dimen.content_margin_screen_border),
    context.resources.getDimensionPixelSize(R.dimen.dp9),
    context.resources.getDimensionPixelSize(R.dimen.dp9)
)
