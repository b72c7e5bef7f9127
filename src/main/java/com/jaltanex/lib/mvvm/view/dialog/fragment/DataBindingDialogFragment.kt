/*
 * Inflates the dialog layout through DataBindingUtil instead of the default getViewBinding path of
 * ViewBindingDialogFragment.
 */
package com.jaltanex.lib.mvvm.view.dialog.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * 通过DataBinding的DialogFrament基类
 */
abstract class DataBindingDialogFragment<DB : ViewDataBinding> : ViewBindingDialogFragment<DB>() {

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?, layoutId: Int): DB {
        return DataBindingUtil.inflate<DB>(inflater, layoutId, container, false).apply {
            // With the fragment as lifecycle owner, LiveData used in layout expressions is
            // observed and refreshes the views.
            lifecycleOwner = this@DataBindingDialogFragment
        }
    }
}
