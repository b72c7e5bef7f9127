/*
 * Keeps a ViewBinding for a BaseDialogFragment. inflateLayout creates it through createViewBinding
 * and returns its root, and releaseView clears it. binding is therefore usable only between those
 * two calls.
 */
package com.jaltanex.lib.mvvm.view.dialog.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.jaltanex.lib.mvvm.tool.getViewBinding

/**
 * 通过ViewBinding的DialogFrament基类
 */
abstract class ViewBindingDialogFragment<VB : ViewBinding> : BaseDialogFragment() {
    /**
     * _binding避免在使用过程中出现空指针
     */
    private var _binding: VB? = null

    /**
     * 使用VB调用init中控件，避免每次找控件
     */
    val binding: VB
        get() = _binding!!

    override fun inflateLayout(inflater: LayoutInflater, container: ViewGroup?, layoutId: Int): View {
        _binding = createViewBinding(inflater, container, layoutId)
        return binding.root
    }

    /**
     * 创建ViewBinding
     */
    open fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?, layoutId: Int): VB {
        // Subclasses may override this, as DataBindingDialogFragment does; the default delegates
        // to getViewBinding on the runtime class.
        return javaClass.getViewBinding(0, inflater, container, false)
    }

    override fun releaseView() {
        super.releaseView()
        // From here on, reading binding throws a NullPointerException from the !! in its getter.
        _binding = null
    }
}
