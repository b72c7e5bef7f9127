/*
 * Creates the activity's ViewModel just before the binding is inflated, from the class found on
 * the generic type or given by a subclass, and with a factory if one is provided. After
 * super.onCreate it subscribes to the ViewModel's LiveData, by default showing its messages as
 * custom toasts. The ViewModel is released together with the view.
 */
package com.jaltanex.lib.mvvm.view.ui.activity

import android.os.Bundle
import android.view.LayoutInflater

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

import com.jaltanex.lib.mvvm.tool.reflectViewModelClass
import com.jaltanex.lib.mvvm.view.widget.ToastUtils
import com.jaltanex.lib.mvvm.vm.BaseViewModel

/**
 * 继承自BaseDataBindingActivity，利用泛型添加了viewModel属性进来
 */
abstract class BaseVMActivity<DB : ViewDataBinding, VM : BaseViewModel> : BaseDataBindingActivity<DB>() {

    var viewModel: VM? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observing happens only if createViewBinding already set viewModel during super.onCreate;
        // a null ViewModel class leaves it unset and nothing is observed.
        viewModel?.let { vm ->
            observerLiveData(vm)
        }
    }

    override fun createViewBinding(inflater: LayoutInflater): DB {
        // The ViewModel is created before inflating so it already exists once the binding does.
        initViewModel()
        return super.createViewBinding(inflater)
    }

    private fun initViewModel() {
        this.getViewModelClass()?.let { clazz ->
            val modelFactory = providerViewModelFactory()
            viewModel = when (modelFactory) {
                // Without a factory the default provider is used; either way the instance is
                // scoped to this activity and survives configuration changes.
                null -> ViewModelProvider(this)
                else -> ViewModelProvider(this, modelFactory)
            }.get(clazz)
        }
    }

    /**
     * 在此处指定viewModel的类型
     */
    protected open fun getViewModelClass(): Class<VM>? {
        //尝试根据泛型获得vm的class
        return javaClass.reflectViewModelClass()
    }

    /**
     * 在此处对LiveData进行订阅
     */
    protected open fun observerLiveData(vm: VM) {
        vm.message.observe(this) { bean ->
            ToastUtils.showCustom(this, bean.message, bean.duration)
        }
    }

    override fun releaseView() {
        viewModel?.release()
        super.releaseView()
    }

    //Activity级别的ViewModel
    protected open fun providerViewModelFactory(): ViewModelProvider.Factory? {
        return null
    }
}
