/*
 * Obtains a ViewModel of the subclass's VM type for this fragment and connects its LiveData to the
 * fragment's view. createViewBinding sets viewModel first, onViewCreated then hands it to
 * observerLiveData, and releaseView releases it before the base teardown runs. If
 * getViewModelClass returns null, viewModel stays null and nothing is observed.
 */
package com.jaltanex.lib.mvvm.view.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.jaltanex.lib.mvvm.tool.reflectViewModelClass
import com.jaltanex.lib.mvvm.view.widget.ToastUtils
import com.jaltanex.lib.mvvm.vm.BaseViewModel

/**
 * ViewModel Fragment基类。[DB]为BindingView类（继承自[ViewDataBinding]），[VM]为ViewModel类（继承自[BaseViewModel]）
 *
 * 向此变量取值时由于当前要使用已经初始化过，因此可直接使用非空判断：`viewModel!!.getSomething()`
 *
 * @see BaseViewModel
 * */
abstract class BaseVMFragment<DB : ViewDataBinding, VM : BaseViewModel> : BaseDataBindingFragment<DB>() {
    /**此Fragment对应的ViewModel*/
    var viewModel: VM? = null
        /**
         * Only initViewModel assigns it, so other code can read the ViewModel but never replace
         * it.
         */
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel?.let { observerLiveData(it) }
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?, layoutId: Int): DB {
        //创建ViewModel
        initViewModel()
        return super.createViewBinding(inflater, container, layoutId)
    }

    private fun initViewModel() {
        getViewModelClass()?.let { vmClass ->
            providerViewModelFactory()?.let {
                // A non-null factory from providerViewModelFactory builds the instance, otherwise
                // the default provider is used; both are scoped to this fragment.
                viewModel = ViewModelProvider(this, it).get(vmClass)
            } ?: run {
                viewModel = ViewModelProvider(this).get(vmClass)
            }
        }
    }

    /**
     * 获取当前ViewModel类型
     * */
    protected open fun getViewModelClass(): Class<VM>? = this::class.java.reflectViewModelClass()

    /**
     * 监听[BaseViewModel]中的[LiveData]，并加入观察者，VM类有多级父类时检查各级父类是否重写此方法，并考虑是否需要super父类方法
     * */
    @CallSuper
    open fun observerLiveData(vm: VM) {
        // The observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed, even while the fragment itself lives on.
        vm.message.observe(viewLifecycleOwner) {
            ToastUtils.showCustom(mContext, it.message, it.duration)
        }
    }

    @CallSuper
    override fun releaseView() {
        // The ViewModel is released before super.releaseView runs.
        viewModel?.release()
        super.releaseView()
    }

    /**
     * 提供自定义ViewModel工厂，[Factory]定义可使用[ViewModelProvider.AndroidViewModelFactory]等系统的
     * */
    open fun providerViewModelFactory(): ViewModelProvider.Factory? = null
}
