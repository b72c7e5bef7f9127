/*
 * Spaces brand items by the library's dp6 dimension on every side, with no extra gap above the
 * first item.
 */
package com.jaltanex.nev.battery.test.view.decoration

import android.content.Context
import com.jaltanex.lib.mvvm.R

class BrandItemDecoration(context: Context) : SpaceItemDecoration(
    context.resources.getDimensionPixelSize(R.dimen.dp6),
    context.resources.getDimensionPixelSize(R.dimen.dp6),
    context.resources.getDimensionPixelSize(R.dimen.dp6),
    context.resources.getDimensionPixelSize(R.dimen.dp6),
    0
)
