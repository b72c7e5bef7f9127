/*
 * Source-only IntDef for menu kinds; setTitleAndSupportMenu ignores other values.
 */
package com.jaltanex.lib.mvvm.view.custom

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(TitleBarMenuType.ICON, TitleBarMenuType.TEXT)
annotation class TitleBarMenuType {
    companion object {
        const val ICON = 1
        const val TEXT = 2
    }
}
