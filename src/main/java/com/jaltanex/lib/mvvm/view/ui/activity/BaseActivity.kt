/*
 * Applies the stored language in attachBaseContext. In onCreate it then runs a fixed order:
 * keep-screen-on flag, bar colors, optional inflation with edge-to-edge margins, state restore,
 * initData, initView. Subclasses customize this through the open hooks. It also offers keyboard
 * show and hide through the insets controller, plus a per-view-id click debounce whose map is
 * dropped in onDestroy.
 */
package com.jaltanex.lib.mvvm.view.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.jaltanex.lib.mvvm.R
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.utils.language.LangHelper

/**
 * BaseActivity
 */
abstract class BaseActivity : PermissionActivity() {

    /**
     * 连续多次点击控件事件
     */
    private var clickViewIds: MutableMap<Int, Long>? = null

    /**
     * WindowInsetsCompat
     */
    private var _windowInsetsCompat: WindowInsetsCompat? = null
    /**
     * Read lazily from the content view; getRootWindowInsets returns null until that view is
     * attached, and a null result is not cached, so the next access tries again.
     */
    val windowInsetsCompat: WindowInsetsCompat?
        get() {
            if (_windowInsetsCompat == null) {
                _windowInsetsCompat = ViewCompat.getRootWindowInsets(findViewById<View>(android.R.id.content)!!)
            }
            return _windowInsetsCompat
        }

    /**
     * WindowInsetsControllerCompat
     */
    protected var windowInsetsControllerCompat: WindowInsetsControllerCompat? = null

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the context here makes the activity's resources follow DataStore.currentLang
        // from the start.
        super.attachBaseContext(
            LangHelper.getAttachBaseContext(newBase, DataStore.currentLang)
        )
    }

    /**
     * 生命周期方法
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置屏幕常亮
        if (keepScreenOn()) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        // 沉浸式状态栏
        initStatusBar()
        // setContentView
        if (getLayoutId() != 0) {
            // A layout id of 0 skips inflation and also skips fitSystemWindow, leaving content
            // setup to the subclass.
            val contentView = inflateLayout(getLayoutId())
            // 适配状态栏等，可通过enableEdgeToEdge()关闭
            if (enableEdgeToEdge()) {
                fitSystemWindow(contentView, getTitleBar())
            }
        }
        // onSaveInstanceState
        savedInstanceState?.let {
            // Restore runs after the view exists and before initData, so restored values are
            // available there.
            restoreSaveState(it)
        }
        // 初始化数据
        initData()
        // 初始化控件
        initView()
    }

    /**
     * 沉浸式状态栏
     */
    protected open fun initStatusBar() {
        // showIme and hideIme use this controller, so they do nothing if an override skips super.
        windowInsetsControllerCompat = WindowInsetsControllerCompat(window, window.decorView)

        // A color resource of 0 keeps the window's current bar color.
        if (statusBarColor() != 0) {
            window.statusBarColor = ContextCompat.getColor(this, statusBarColor())
        }
        if (navigationBarColor() != 0) {
            window.navigationBarColor = ContextCompat.getColor(this, navigationBarColor())
        }

        // Light appearance means dark icons and text, meant for light bar colors.
        windowInsetsControllerCompat?.apply {
            // 是否设置状态栏字体为黑色
            isAppearanceLightStatusBars = isLightStatusBars()
            // 是否设置导航栏字体为黑色
            isAppearanceLightNavigationBars = isLightNavigationBars()
        }
    }

    /**
     * 状态栏背景色
     */
    @ColorRes
    protected open fun statusBarColor(): Int {
        return R.color.statusBarColor
    }

    /**
     * 导航栏背景色
     */
    @ColorRes
    protected open fun navigationBarColor(): Int {
        return R.color.navigationBarColor
    }

    /**
     * 是否将状态栏按钮及文字颜色设置为深色
     */
    protected open fun isLightStatusBars(): Boolean {
        return false
    }

    /**
     * 是否将导航栏按钮及文字颜色设置为深色
     */
    protected open fun isLightNavigationBars(): Boolean {
        return false
    }

    /**
     * 页面是否始终保持屏幕常亮
     */
    protected open fun keepScreenOn(): Boolean {
        return false
    }

    /**
     * 布局ID为0时将不会调用该方法；可以通过重写该方法，实现自定义布局的设置
     */
    protected open fun inflateLayout(layoutId: Int): View {
        return LayoutInflater.from(this).inflate(getLayoutId(), null).also {
            setContentView(it)
        }
    }

    /**
     * 返回根布局ID，为0时不会调用inflateLayout()
     */
    @LayoutRes
    protected abstract fun getLayoutId(): Int

    /**
     * 恢复状态
     */
    protected open fun restoreSaveState(bundle: Bundle) {}

    /**
     * 初始化数据
     */
    protected open fun initData() {}

    /**
     * 初始化控件，findViewById(或者ViewBinding)
     */
    protected open fun initView() {}

    override fun onDestroy() {
        // 取消屏幕常亮
        if (keepScreenOn()) {
            // The flag is cleared under the same keepScreenOn() condition that added it.
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        clickViewIds?.clear()
        // isQuickClick recreates the map lazily if it is called again.
        clickViewIds = null
        // 释放View
        releaseView()
        // releaseView runs before the superclass teardown.
        super.onDestroy()
    }

    /**
     * 释放View
     */
    protected open fun releaseView() {}

    /**
     * 显示虚拟键盘
     */
    fun showIme() {
        windowInsetsControllerCompat?.show(WindowInsetsCompat.Type.ime())
    }

    /**
     * 隐藏虚拟键盘
     */
    fun hideIme() {
        windowInsetsControllerCompat?.hide(WindowInsetsCompat.Type.ime())
    }

    /**
     * 是否短时间内连续多次点击同一个控件（无需为多个控件设置，该方法可以判断多个控件的连续点击）
     *
     * @return true 快速连续点击；false 正常点击
     */
    protected fun isQuickClick(view: View, interval: Long = 200L): Boolean {
        if (clickViewIds == null) {
            clickViewIds = mutableMapOf()
        }
        // Clicks are tracked per view id, so views that share an id, including View.NO_ID, share
        // one timestamp.
        val lastClickTime = clickViewIds!![view.id] ?: 0L
        val currentTime = System.currentTimeMillis()
        // With the default 200 ms, clicks at 1000 and 1150 differ by 150, which counts as quick. A
        // third click at 1300 compares against 1000, because quick clicks are not stored, so 300
        // counts as normal.
        if (currentTime - lastClickTime <= interval) {
            return true
        }
        clickViewIds!![view.id] = currentTime
        return false
    }

    /**
     * 是否设置全面屏
     */
    protected open fun enableEdgeToEdge(): Boolean {
        // Returning false skips fitSystemWindow and keeps the window's default decor fitting.
        return true
    }
}
