/*
 * Leaves a dp9 gap to the right of each image and no spacing elsewhere.
 */
package com.jaltanex.nev.battery.test.view.decoration

import android.content.Context
import com.jaltanex.lib.mvvm.R

class FeedbackImageItemDecoration(context: Context) : SpaceItemDecoration(
    0,
    0,
    context.resources.getDimensionPixelSize(R.dimen.dp9),
    0,
    0
)
