/*
 * Base for dialogs whose view binding is inflated in onCreate, with initView for subclasses to
 * wire their views. Size, dim, gravity, animation and alpha are kept in fields by chained setters
 * and written to the window attributes in each onStart. The dialog registers itself as its own
 * dismiss listener. It forwards dismissal to an optional extra listener and can finish the host
 * Activity. The binding lives from onCreate until the window detaches.
 */
package com.jaltanex.lib.mvvm.view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import com.jaltanex.lib.mvvm.tool.getViewBinding

abstract class BaseDialog<VB : ViewBinding>(val mContext: Context, private val themeResId: Int = 0) : Dialog(mContext, themeResId), DialogInterface.OnDismissListener {
    protected var _binding: VB? = null
    val binding get() = _binding!!
    private var width: Int = 0
    /**
     * A width of 0 stands for 85% of the screen width; the height defaults to wrap content.
     */
    private var height: Int = WindowManager.LayoutParams.WRAP_CONTENT
    private var amount: Float = 0.7f
    private var gravity: Int = Gravity.CENTER
    private var animRes: Int = 0
    /**
     * Zero leaves the window alpha untouched.
     */
    private var alpha: Float = 0f
    private var autoFinishParent: Boolean = false

    /**
     * The title feature must be requested before content is set, so it happens at construction.
     * The transparent background leaves only the inflated layout visible.
     */
    init {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes the decor padding so the layout fills the window width set in onStart.
        window?.decorView?.setPadding(0, 0, 0, 0)
        _binding = createViewBinding(layoutInflater)
        setContentView(binding.root)
        initView()
        // This replaces any listener set through setOnDismissListener before onCreate. Setting one
        // after onCreate would replace this dialog's own handling, so extra callbacks go through
        // setOnDismissListenerEx.
        setOnDismissListener(this)

    }

    open fun createViewBinding(inflater: LayoutInflater): VB = javaClass.getViewBinding(inflater)

    open fun initView() {

    }

    override fun onStart() {
        super.onStart()
        val dialogWindow = window
        if (dialogWindow != null) {
            val lParams = dialogWindow.attributes
            // Example: on a 1080 px wide screen with width 0, this gives 1080 * 0.85 = 918 px. Any
            // nonzero width from setWidth or setSize is used as is, including MATCH_PARENT (-1)
            // and WRAP_CONTENT (-2).
            lParams.width = if (width == 0) (mContext.resources.displayMetrics.widthPixels * 0.85).toInt()
            else width
            lParams.height = height
            lParams.dimAmount = amount
            lParams.gravity = gravity
            if (animRes != 0) {
                lParams.windowAnimations = animRes
            }
            if (alpha != 0f) {
                lParams.alpha = alpha
            }
            dialogWindow.attributes = lParams
        }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Setters only store values, which take effect at the next onStart. T is named by the caller,
     * as in setWidth<LoadingDialog>(...), and the cast is unchecked.
     */
    fun <T : BaseDialog<VB>> setWidth(width: Int): T {
        this.width = width
        return this as T
    }

    fun <T : BaseDialog<VB>> setHeight(height: Int): T {
        this.height = height
        return this as T
    }

    fun <T : BaseDialog<VB>> setSize(width: Int, height: Int): T {
        this.width = width
        this.height = height
        return this as T
    }

    fun <T : BaseDialog<VB>> setAlpha(alpha: Float): T {
        this.alpha = alpha
        return this as T
    }

    fun <T : BaseDialog<VB>> setDimAmount(amount: Float): T {
        this.amount = amount
        return this as T
    }

    fun <T : BaseDialog<VB>> setGravity(gravity: Int): T {
        this.gravity = gravity
        return this as T
    }

    fun <T : BaseDialog<VB>> setWindowAnimations(resId: Int): T {
        this.animRes = resId
        return this as T
    }

    /**
     * Returns BaseDialog<VB> rather than a caller-named type, so a chain continues with base
     * members only.
     */
    fun cancelable(flag: Boolean): BaseDialog<VB> {
        setCancelable(flag)
        return this
    }

    fun <T : BaseDialog<VB>> canceledOnTouchOutside(cancel: Boolean): T {
        setCanceledOnTouchOutside(cancel)
        return this as T
    }

    fun <T : BaseDialog<VB>> setAutoFinishParent(flag: Boolean): T {
        autoFinishParent = flag
        return this as T
    }

    private var onDismissListener: DialogInterface.OnDismissListener? = null
    fun <T : BaseDialog<VB>> setOnDismissListenerEx(listener: DialogInterface.OnDismissListener): T {
        this.onDismissListener = listener
        return this as T
    }

    /**
     * The extra listener runs first. Then, if setAutoFinishParent(true) was called and the dialog
     * was built with an Activity context, that Activity is finished; with any other context the
     * flag does nothing.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        onDismissListener?.onDismiss(dialog)
        if (autoFinishParent) {
            if (mContext is Activity) {
                mContext.finish()
            }
        }
    }

    /**
     * Binding reads after this throw, while _binding stays null for subclasses that check it, as
     * LoadingDialog.setMessage does.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        this._binding = null
    }
}
