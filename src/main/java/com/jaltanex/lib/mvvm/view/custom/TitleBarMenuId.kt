/*
 * Source-only IntDef listing six menu ids, 1 to 6. It lets lint check annotated Int parameters
 * such as onMenuClick's menuId but adds no runtime check.
 */
package com.jaltanex.lib.mvvm.view.custom

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(
        TitleBarMenuId.ADD,
        TitleBarMenuId.DELETE,
        TitleBarMenuId.SEARCH,
        TitleBarMenuId.SHARE,
        TitleBarMenuId.MESSAGE,
        TitleBarMenuId.FEEDBACK
)
annotation class TitleBarMenuId {
    companion object {
        const val ADD = 1
        const val DELETE = 2
        const val SEARCH = 3
        const val SHARE = 4
        const val MESSAGE = 5
        const val FEEDBACK = 6
    }
}
