/*
 * Inflates the generic ViewBinding by reflection when the layout is inflated, sets its root as the
 * content view, and clears it when the view is released.
 */
package com.jaltanex.lib.mvvm.view.ui.activity

import android.view.LayoutInflater
import android.view.View

import androidx.viewbinding.ViewBinding

import com.jaltanex.lib.mvvm.tool.getViewBinding

/**
 * 默认提供ViewBinding
 */
abstract class BaseViewBindingActivity<VB : ViewBinding> : BaseActivity() {
    //将binding变为可空类型，使用完Activity，再将binding置空
    private var _binding: VB? = null

    /**
     * 得到ViewBinding
     */
    val binding: VB
        get() = _binding!!

    protected open fun createViewBinding(inflater: LayoutInflater): VB {
        //实例化ViewBinding
        val viewBinding = javaClass.getViewBinding<VB>(inflater)

        setContentView(viewBinding.root)
        @Suppress("UNCHECKED_CAST")
        return viewBinding as VB
    }

    override fun inflateLayout(layoutId: Int): View {
        _binding = createViewBinding(layoutInflater)
        return binding.root
    }

    override fun releaseView() {
        super.releaseView()
        // After release, reading binding throws because its getter asserts non-null.
        _binding = null
    }
}
