/*
 * Describes one title bar menu item by view id and menu type, with an optional icon and text.
 */
package com.jaltanex.lib.mvvm.model

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import com.jaltanex.lib.mvvm.view.custom.TitleBarMenuType

data class TitleBarMenuBean(
    @IdRes val id: Int,

    @TitleBarMenuType val type: Int,

    @DrawableRes val icon: Int = 0,

    val text: String? = null)
