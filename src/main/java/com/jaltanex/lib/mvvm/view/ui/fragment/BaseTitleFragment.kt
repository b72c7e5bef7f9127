/*
 * Adds title bar access and page navigation to view-model fragments by passing each call to the
 * host activity; each call does nothing when the host lacks the needed type.
 */
package com.jaltanex.lib.mvvm.view.ui.fragment

import androidx.annotation.StringRes
import androidx.databinding.ViewDataBinding
import com.jaltanex.lib.mvvm.view.custom.TitleBar
import com.jaltanex.lib.mvvm.view.ui.activity.BaseFragmentActivity
import com.jaltanex.lib.mvvm.view.ui.activity.BaseTitleActivity
import com.jaltanex.lib.mvvm.vm.BaseViewModel

abstract class BaseTitleFragment<DB : ViewDataBinding, VM : BaseViewModel> : BaseVMFragment<DB, VM>() {

    protected val titleBar: TitleBar?
        get() = (activity as? BaseTitleActivity<*>)?.getTitleBar()

    protected fun setPageTitle(@StringRes resId: Int) {
        setPageTitle(getString(resId))
    }

    protected fun setPageTitle(text: String?) {
        titleBar?.setTitle(text)
    }

    protected fun replaceFragment(fragment: IFragment){
        (activity as? BaseFragmentActivity)?.replaceFragment(fragment)
    }

    protected fun showFragment(fragment: IFragment){
        (activity as? BaseFragmentActivity)?.showFragment(fragment)
    }

    /**
     * Acts like a tap on the title bar's back icon; when the cast fails, the argument, including
     * its non-null assertion, is never evaluated.
     */
    fun backToPrevious(){
        (activity as? BaseTitleActivity<*>)?.onBackClick(titleBar!!.binding.ivBack)
    }
}
