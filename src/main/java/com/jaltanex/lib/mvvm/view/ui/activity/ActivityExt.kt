/*
 * Extension helpers for activities: starting an activity by class from an Activity or a
 * BaseFragment, hiding system bars, and edge-to-edge layout. fitSystemWindow turns off decor
 * fitting. It then updates the margins of the root and an optional title bar each time insets are
 * dispatched.
 */
package com.jaltanex.lib.mvvm.view.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseFragment

/**
 * Activity跳转
 */
inline fun <reified T : Activity> Activity.startActivity(cls: Class<T>) {
    startActivity(Intent(this, cls))
}

/**
 * Fragment跳转Activity
 */
inline fun <reified T : Activity> BaseFragment.startActivity(cls: Class<T>) {
    // Builds the Intent with the fragment's mContext and starts it through the fragment.
    startActivity(Intent(mContext, cls))
}

/**
 * 隐藏系统栏
 */
fun Activity.hideSystemBars(
    controller: WindowInsetsControllerCompat?,
    types: Int
) {
    // A null controller makes this call do nothing.
    controller?.apply {
        hide(types)
        // Hidden bars reappear briefly on an edge swipe and hide again.
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}

/**
 * 适配全面屏的导航栏及状态栏
 */
fun Activity.fitSystemWindow(root: View, titleBar: View?) {
    // 内容延伸到系统栏区域
    WindowCompat.setDecorFitsSystemWindows(window, false)
    // 设置Root布局的bottomMargin属性值
    ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
        val navigationBarInsetsX0Y1 = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        // The cast requires MarginLayoutParams on the root, otherwise a ClassCastException is
        // thrown.
        val newLayoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
        // 设置导航栏的高度
        newLayoutParams.bottomMargin =
            if (!insets.isVisible(WindowInsetsCompat.Type.navigationBars())) 0 else navigationBarInsetsX0Y1.bottom
        // For example, a visible 48px navigation bar gives a bottom margin of 48, and a hidden one
        // gives 0.
        v.layoutParams = newLayoutParams
        // 判断是否需要添加一个状态栏的高度，如果标题部分也需要适配，可以通过titleBar传入标题布局
        titleBar?.let {
            val statusBarInsetsX0Y1 = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val newTitleLayoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
            // Only the status bar's top inset is used, and it overwrites any top margin from the
            // layout.
            newTitleLayoutParams.topMargin = statusBarInsetsX0Y1.top
            it.layoutParams = newTitleLayoutParams
        }
        // The insets are returned unconsumed, so child views still receive them.
        insets
    }
}
