/*
 * Leaves a dp1 gap under each description row and no spacing on the other sides.
 */
package com.jaltanex.nev.battery.test.view.decoration

import android.content.Context
import com.jaltanex.lib.mvvm.R

class FeedbackDescriptionItemDecoration(context: Context) : SpaceItemDecoration(
    0,
    0,
    0,
    context.resources.getDimensionPixelSize(R.dimen.dp1),
    0
)
