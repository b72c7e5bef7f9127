/*
 * Adds an optional view model, of the class passed to the constructor, to the data-binding dialog
 * base. The view model is created just before the binding, observed for toast messages once the
 * view exists, and released through releaseView. With no class given, viewModel stays null and
 * every view-model step is skipped.
 */
package com.jaltanex.lib.mvvm.view.dialog.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.jaltanex.lib.mvvm.view.widget.ToastUtils
import com.jaltanex.lib.mvvm.vm.BaseViewModel

abstract class BaseVMDialogFragment<DB : ViewDataBinding, VM : BaseViewModel> @JvmOverloads constructor(
    private val modelClass: Class<VM>? = null
) : DataBindingDialogFragment<DB>() {

    private var viewModel: VM? = null
    protected fun getViewModel(): VM? = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel?.run {
            observerLiveData(this)
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?, layoutId: Int): DB {
        initViewModel()
        return super.createViewBinding(inflater, container, layoutId)
    }

    private fun initViewModel() {
        // A factory from providerViewModelFactory takes priority, otherwise the default provider
        // is used. Both are scoped to this fragment, so its store returns one instance per class.
        modelClass?.also { cls ->
            viewModel = providerViewModelFactory()?.let {
                ViewModelProvider(this, it)[cls]
            } ?: ViewModelProvider(this)[cls]
        }
    }

    /** 自定义 factory 生成 viewModel */
    open fun providerViewModelFactory(): ViewModelProvider.Factory? {
        return null
    }

    open fun observerLiveData(vm: VM) {
        // Uses the fragment as lifecycle owner, so toasts stop once the fragment is destroyed.
        vm.message.observe(this) {
            ToastUtils.showCustom(mContext, it.message, it.duration)
        }
    }

    /**
     * Releases the view model before the parent's release runs.
     */
    override fun releaseView() {
        viewModel?.run {
            release()
        }
        super.releaseView()
    }

}
