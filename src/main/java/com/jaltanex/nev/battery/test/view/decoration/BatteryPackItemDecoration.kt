/*
 * Spaces battery pack items by the library's dp4 dimension on every side, with no extra gap above
 * the first item.
 */
package com.jaltanex.nev.battery.test.view.decoration

import android.content.Context
import com.jaltanex.lib.mvvm.R

class BatteryPackItemDecoration(context: Context) : SpaceItemDecoration(
    context.resources.getDimensionPixelSize(R.dimen.dp4),
    context.resources.getDimensionPixelSize(R.dimen.dp4),
    context.resources.getDimensionPixelSize(R.dimen.dp4),
    context.resources.getDimensionPixelSize(R.dimen.dp4),
    0
)
