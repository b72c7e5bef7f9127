/*
 * Holds a fragment's ViewBinding from layout inflation until view release and exposes it through a
 * non-null accessor. inflateLayout creates the binding through the overridable createViewBinding
 * and returns its root as the fragment's view.
 */
package com.jaltanex.lib.mvvm.view.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.viewbinding.ViewBinding
import com.jaltanex.lib.mvvm.tool.getViewBinding

/**
 * ViewBinding Fragment基类。[VB]为ViewBinding类（继承自[ViewBinding]）
 * 子类若有更细化的业务划分，建议在此类下继续扩展
 *
 * */
abstract class BaseViewBindingFragment<VB : ViewBinding> : BaseParentFragment() {
    /**此Fragment对应的ViewBinding*/
    private var _binding: VB? = null
    val binding: VB
        /**此Fragment对应的ViewBinding,仅在[onViewCreated]及onViewCreated调用之后的生命时段中使用可使用强转写法*/
        get() = _binding!!

    override fun inflateLayout(inflater: LayoutInflater, container: ViewGroup?, layoutId: Int): View {
        _binding = createViewBinding(inflater, container, layoutId)
        return binding.root
    }

    /**
     * 创建当前layoutId对应的ViewBinding类型，默认通过[getViewBinding]反射创建
     *
     * 若当前ViewBinding类为抽象类或子类中无法使用反射调用对应构造则重写此方法
     */
    open fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?, layoutId: Int): VB {
        // By default the binding is built by reflection on the concrete fragment class.
        return this::class.java.getViewBinding(0, inflater, container, false)
    }

    @CallSuper
    override fun releaseView() {
        super.releaseView()
        // Cleared after super.releaseView, so the base cleanup can still read binding.
        _binding = null
    }
}
