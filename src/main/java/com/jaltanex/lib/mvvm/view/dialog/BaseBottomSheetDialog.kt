/*
 * Gives bottom sheet dialogs a view binding that is inflated in onCreate, plus chained setters
 * that only store values in fields. onStart then writes those values to the window attributes.
 * Subclasses get their layout from the VB type argument, or by overriding createViewBinding, and
 * wire their views in initView, which runs right after the content view is set. The binding is
 * dropped when the window detaches, so binding may only be read between onCreate and detach.
 */
package com.jaltanex.lib.mvvm.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import com.jaltanex.lib.mvvm.R
import com.jaltanex.lib.mvvm.tool.getViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

abstract class BaseBottomSheetDialog<VB : ViewBinding>(protected val mContext: Context, private val themeResId: Int = R.style.BottomSheetDialog) : BottomSheetDialog(mContext, themeResId) {
    private var _binding: VB? = null
    /**
     * Throws NullPointerException when read before onCreate or after onDetachedFromWindow, because
     * the backing field is null then.
     */
    val binding get() = _binding!!
    private var amount: Float = 0.7f
    private var animRes: Int = 0

    private var alpha: Float = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and initView, since both read it.
        _binding = createViewBinding(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    /**
     * Override this to inflate the binding another way.
     */
    protected open fun createViewBinding(inflater: LayoutInflater): VB = javaClass.getViewBinding(inflater)

    /**
     * Runs on each start, so values stored by the setters before a show reach the window here. The
     * width spans the screen and the height follows the content.
     */
    override fun onStart() {
        super.onStart()
        val dialogWindow = window
        if (dialogWindow != null) {
            val lParams = dialogWindow.attributes
            lParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            lParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            lParams.dimAmount = amount
            // Zero means no animation was set, which leaves the theme's window animation in place.
            if (animRes != 0) {
                lParams.windowAnimations = animRes
            }
            // Zero keeps the window's current alpha.
            if (alpha != 0f) {
                lParams.alpha = alpha
            }
            dialogWindow.attributes = lParams
        }
    }

    protected open fun initView() {

    }

    /**
     * The caller names the concrete type as T, e.g. setAlpha<ImagePickerBottomSheet>(0.9f). The
     * unchecked cast just returns this so calls can be chained.
     */
    fun <T : BaseBottomSheetDialog<VB>> setAlpha(alpha: Float): T {
        this.alpha = alpha
        return this as T
    }

    fun <T : BaseBottomSheetDialog<VB>> setDimAmount(amount: Float): T {
        this.amount = amount
        return this as T
    }

    fun <T : BaseBottomSheetDialog<VB>> setWindowAnimations(resId: Int): T {
        this.animRes = resId
        return this as T
    }


    fun <T : BaseBottomSheetDialog<VB>> cancelable(flag: Boolean): T {
        setCancelable(flag)
        return this as T
    }

    fun <T : BaseBottomSheetDialog<VB>> canceledOnTouchOutside(cancel: Boolean): T {
        setCanceledOnTouchOutside(cancel)
        return this as T
    }

    /**
     * Clears the binding so the views are not held once the window goes away; binding reads after
     * this throw.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        this._binding = null
    }
}
