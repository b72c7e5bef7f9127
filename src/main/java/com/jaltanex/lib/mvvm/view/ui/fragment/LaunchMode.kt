/*
 * Holds the int launch modes that IFragment.launchMode returns; SOURCE retention means the
 * annotation is not kept at runtime.
 */
package com.jaltanex.lib.mvvm.view.ui.fragment

@Retention(AnnotationRetention.SOURCE)
annotation class LaunchMode() {

    companion object {
        /**
         * 移动到前台
         */
        const val TO_FRONT = 0

        /**
         * 清除前一个页面
         */
        const val REMOVE_OLD = 1

        /**
         * 清除到当前页面
         */
        const val CLEAR_TOP = 2
    }
}
