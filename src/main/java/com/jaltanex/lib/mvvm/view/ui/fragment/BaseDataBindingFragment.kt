/*
 * Inflates the layout through data binding instead of plain view inflation, so subclasses get a
 * typed binding for the layout's variables.
 */
package com.jaltanex.lib.mvvm.view.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * fragment viewBinding 简单封装
 */
abstract class BaseDataBindingFragment<DB : ViewDataBinding> : BaseViewBindingFragment<DB>() {

    //创建ViewBinding
    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?, layoutId: Int): DB {
        val binding = DataBindingUtil.inflate<DB>(inflater, layoutId, container, false)
        // Ties LiveData updates in the binding to the view's lifecycle rather than the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding
    }
}
