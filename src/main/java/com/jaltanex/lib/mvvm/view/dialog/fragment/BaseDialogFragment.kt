/*
 * Base for centered dialog fragments that inflate a plain layout and call hooks in lifecycle
 * order. readArgument and initData run in onCreate, initView runs after the view exists, lazyLoad
 * runs once on the first visible resume, and releaseView runs on dismiss. The window is made
 * title-less, padding-free and transparent so the inflated layout draws its own background. Each
 * onStart applies width, height, vertical offset, dim, gravity and an optional animation from
 * overridable getters. The context is held only between onAttach and onDetach.
 */
package com.jaltanex.lib.mvvm.view.dialog.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.jaltanex.lib.utils.log.LogUtils

abstract class BaseDialogFragment : DialogFragment() {

    val mContext get() = _context!!
    protected abstract fun getLayoutId(): Int

    protected open fun getHeight() = ViewGroup.LayoutParams.WRAP_CONTENT
    protected open fun getDimAmount() = 0.7f // 背景对话框透明度
    protected open fun getOffsetY() = 0
    protected open fun getAlpha() = 0.0f
    protected open fun getGravity(): Int = Gravity.CENTER
    /**
     * Defaults to 85% of the screen width in pixels. For example, a 1080-pixel-wide display gives
     * (1080 * 0.85).toInt() = 918.
     */
    protected open fun getWidth() = (resources.displayMetrics.widthPixels * 0.85).toInt()
    open fun getWindowAnimations(): Int = 0 // 窗口动画，为 0 时不设置
    protected open fun canceledOnTouchOutside() = false
    protected open fun cancelable(): Boolean = true

    private var _context: Context? = null

    fun show(manager: FragmentManager) {
        super.show(manager, javaClass.simpleName)
    }

    /**
     * True only while the dialog is on screen and the fragment is not being removed, so it turns
     * false as soon as removal starts.
     */
    fun isShowing(): Boolean = dialog?.isShowing == true && !isRemoving

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LogUtils.i(" -> onAttach")
        _context = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.i(" -> onCreate")
        // Set on the fragment, and DialogFragment applies it to the dialog it creates.
        setCancelable(cancelable())
        val arguments = arguments
        if (arguments != null) {
            readArgument(arguments)
        }
        initData()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            LogUtils.i(" -> onCreateDialog")
            setCanceledOnTouchOutside(canceledOnTouchOutside())
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            // With the decor padding cleared, the layout fills the window up to the size set in
            // onStart without the decor's default inset.
            window?.decorView?.setPadding(0, 0, 0, 0)

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogUtils.i(" -> onCreateView")
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return if (getLayoutId() != 0) inflateLayout(inflater, container, getLayoutId()) else null
    }

    open fun inflateLayout(inflater: LayoutInflater, container: ViewGroup?, layoutId: Int): View {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LogUtils.i(" -> onViewCreated")
        initView()
    }

    override fun onStart() {
        super.onStart()
        LogUtils.i(" -> onStart")
        dialog?.window?.run {
            val layoutParams = attributes
            layoutParams.width = getWidth()
            layoutParams.height = getHeight()
            // The y offset shifts the window from the position chosen by the gravity below.
            layoutParams.y = getOffsetY()
            layoutParams.dimAmount = getDimAmount()
            layoutParams.gravity = getGravity()
            if (getWindowAnimations() != 0) {
                layoutParams.windowAnimations = getWindowAnimations()
            }
            attributes = layoutParams
        }
    }

    /**
     * Never reset, so lazyLoad runs at most once per instance even when the dialog is resumed
     * again.
     */
    private var isLoaded = false
    override fun onResume() {
        super.onResume()
        LogUtils.i(" -> onResume")
        if (!isLoaded && !isHidden) {
            LogUtils.i(" -> lazyLoad")
            isLoaded = true
            lazyLoad()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        LogUtils.i(" -> onCancel")
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs before super.onDismiss, so views are still in place when subclasses release them.
        releaseView()
        super.onDismiss(dialog)
        LogUtils.i(" -> onDismiss")
    }

    override fun onPause() {
        super.onPause()
        LogUtils.i(" -> onPause")
    }

    override fun onStop() {
        super.onStop()
        LogUtils.i(" -> onStop")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtils.i(" -> onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.i(" -> onDestroy")

    }

    override fun onDetach() {
        super.onDetach()
        LogUtils.i(" -> onDetach")
        _context = null
    }

    protected open fun readArgument(args: Bundle) {}
    protected open fun initData() {}
    protected open fun initView() {}
    protected open fun lazyLoad() {}
    protected open fun releaseView() {}
}
