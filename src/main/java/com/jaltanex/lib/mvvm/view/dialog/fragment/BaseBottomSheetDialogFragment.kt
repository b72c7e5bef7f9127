/*
 * Base for bottom-sheet dialogs that bind a layout through a ViewBinding and call overridable
 * hooks in fragment-lifecycle order. readArgument and initData run in onCreate, initView runs once
 * the view exists, and releaseView runs before the binding is dropped. Size, dim and window
 * animation come from overridable getters and are written to the dialog window on every onStart.
 * The context is held from onAttach to onDetach and the binding from onCreateView to
 * onDestroyView; mContext and binding throw when read outside those spans.
 */
package com.jaltanex.lib.mvvm.view.dialog.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.jaltanex.lib.mvvm.R
import com.jaltanex.lib.mvvm.tool.getViewBinding
import com.jaltanex.lib.utils.log.LogUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetDialogFragment<VB : ViewBinding>: BottomSheetDialogFragment() {

    /**
     * Throws before onAttach and after onDetach, because _context is set only between those two
     * callbacks.
     */
    val mContext get() = _context!!
    protected open fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT
    protected open fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    open fun getDimAmount(): Float = 0.7f
    open fun getAlpha(): Float = 0.0f
    open fun getWindowAnimations(): Int = 0
    /**
     * Applied to the dialog in onCreateDialog. With the defaults, the back key can dismiss the
     * sheet but a tap outside cannot.
     */
    open fun canceledOnTouchOutside(): Boolean = false
    open fun cancelable(): Boolean = true
    open fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?, layoutId: Int): VB {
        return javaClass.getViewBinding(0, inflater, container, false)
    }

    abstract fun getLayoutId(): Int
    private var _context: Context? = null
    private var _binding: VB? = null

    fun show(manager: FragmentManager) {
        // The tag is the simple class name, so all instances of one subclass share the same tag in
        // the manager.
        super.show(manager, javaClass.simpleName)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LogUtils.i(" -> onAttach")
        _context = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.i(" -> onCreate")
        // Runs in onCreate, before the dialog is built in onCreateDialog, so the sheet style is in
        // place when the dialog is created.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
        val arguments = arguments
        if (arguments != null) {
            readArgument(arguments)
        }
        initData()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        LogUtils.i(" -> onCreateDialog")
        return super.onCreateDialog(savedInstanceState).apply {
            setCancelable(cancelable())
            setCanceledOnTouchOutside(canceledOnTouchOutside())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogUtils.i(" -> onCreateView")
        // With a layout id of 0, no binding is made and null is returned, so binding must not be
        // read in that case or it throws.
        if (getLayoutId() != 0) {
            _binding = createViewBinding(inflater, container, getLayoutId())
            return binding.root
        }
        return null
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
            layoutParams.dimAmount = getDimAmount()
            // A value of zero keeps whatever animation the window already has.
            if (getWindowAnimations() != 0) {
                layoutParams.windowAnimations = getWindowAnimations()
            }
            attributes = layoutParams
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtils.i(" -> onResume")
    }

    override fun onPause() {
        super.onPause()
        LogUtils.i(" -> onPause")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        LogUtils.i(" -> onDismiss")
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        LogUtils.i(" -> onCancel")
    }

    override fun onStop() {
        super.onStop()
        LogUtils.i(" -> onStop")
    }

    override fun onDestroyView() {
        // releaseView runs while the binding still exists, so subclasses can detach listeners from
        // views before _binding is nulled.
        releaseView()
        _binding = null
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

    val binding: VB get() = _binding!!

    open fun readArgument(args: Bundle) {}

    open fun initData() {}
    open fun initView() {}
    open fun releaseView() {}

}
