/*
 * Creates the binding with DataBindingUtil.setContentView on getLayoutId(), which also installs
 * the layout as the activity's content.
 */
package com.jaltanex.lib.mvvm.view.ui.activity

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * 通过DataBinding的BaseActivity基类
 */
abstract class BaseDataBindingActivity<DB : ViewDataBinding> : BaseViewBindingActivity<DB>() {

    override fun createViewBinding(inflater: LayoutInflater): DB {
        return DataBindingUtil.setContentView<DB>(this, getLayoutId()).apply {
            // The activity as lifecycle owner lets LiveData in layout expressions update the
            // views.
            lifecycleOwner = this@BaseDataBindingActivity
        }
    }
}
