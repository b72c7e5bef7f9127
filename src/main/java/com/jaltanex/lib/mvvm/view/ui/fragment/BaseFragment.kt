/*
 * Base fragment that maps lifecycle callbacks onto overridable hooks: readArgument then initData
 * in onCreate, initView once the view exists, lazyLoad on the first resume while not hidden, and
 * releaseView when the view is torn down. The attached context is kept only between onAttach and
 * onDetach and is exposed through mContext. It also throttles repeated clicks per view id.
 * Permission, receiver and keyboard calls are passed to the host activity when it has the matching
 * type.
 */
package com.jaltanex.lib.mvvm.view.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.jaltanex.lib.mvvm.view.ui.activity.BaseActivity
import com.jaltanex.lib.mvvm.view.ui.activity.PermissionActivity
import com.jaltanex.lib.utils.log.LogUtils

abstract class BaseFragment : Fragment(), IFragment {

    private var attachedContext: Context? = null

    /**
     * Throws if read before onAttach or after onDetach, because the backing field is null then.
     */
    val mContext: Context
        get() = attachedContext!!

    //fragment 是否已初始化
    var loaded = false
        /**
         * Set only in onResume and never reset here, so lazyLoad runs at most once per instance.
         */
        private set

    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LogUtils.i(" -> onAttach")
        attachedContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.i(" -> onCreate")
        // Arguments are parsed before initData so that initData can use them.
        arguments?.let { readArgument(it) }
        initData()
    }

    //创建视图
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogUtils.i(" -> onCreateView")
        // A layout id of 0 means no view; returning null also means onViewCreated, and with it
        // initView, is never called.
        return if (getLayoutId() != 0) {
            inflateLayout(inflater, container, getLayoutId())
        } else null
    }

    open fun inflateLayout(inflater: LayoutInflater, container: ViewGroup?, layoutId: Int): View {
        return inflater.inflate(getLayoutId(), container, false)
    }

    //视图创建完毕
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LogUtils.i(" -> onViewCreated")
        initView()
    }

    override fun onStart() {
        super.onStart()
        LogUtils.i(" -> onStart")
    }

    //首次可见时延迟加载
    override fun onResume() {
        super.onResume()
        LogUtils.i(" -> onResume")
        // A hidden fragment is skipped here and tried again on a later onResume.
        if (!loaded && !isHidden) {
            loaded = true
            lazyLoad()
        }
    }

    override fun onPause() {
        super.onPause()
        LogUtils.i(" -> onPause")
    }

    override fun onStop() {
        super.onStop()
        LogUtils.i(" -> onStop")
    }

    //视图回收
    override fun onDestroyView() {
        // The stored ids belong to the view being destroyed; the map is created again on the next
        // isQuickClick.
        clickViewIds?.clear()
        clickViewIds = null
        releaseView()
        super.onDestroyView()
        LogUtils.i(" -> onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.i(" -> onDestroy")
    }

    override fun onDetach() {
        super.onDetach()
        LogUtils.i(" -> onDetach")
        attachedContext = null
    }

    //初始化数据
    protected open fun initData() {

    }

    //初始化视图
    open fun initView() {

    }

    //延迟加载
    open fun lazyLoad() {}

    //从参数中读取数据
    protected open fun readArgument(args: Bundle) {}

    //释放View
    open fun releaseView(){}

    //自定义状态恢复
    protected open fun restoreSaveState(state: Bundle) {}

    private var clickViewIds: MutableMap<Int, Long>? = null
    //过度点击
    fun isQuickClick(view: View, interval: Long = 200): Boolean {
        if (clickViewIds == null) {
            clickViewIds = mutableMapOf()
        }
        // Example with interval 200: the last accepted click was at 1000 and this one is at 1150,
        // so the difference of 150 is within the interval and the method returns true. The stored
        // time stays 1000, so only accepted clicks restart the window.
        val lastClickTime = clickViewIds!![view.id] ?: 0L
        val thisClickTime = System.currentTimeMillis()
        if (thisClickTime < lastClickTime) {
            //此时所获得的时间是不可信的，应该为当前时间对比上次所点击时间更加靠后
            return false
        } else if (thisClickTime - lastClickTime <= interval) {
            return true
        }
        clickViewIds!![view.id] = thisClickTime
        return false
    }

    protected fun requestPermission(purpose: Int) {
        (activity as? PermissionActivity)?.requestPermission(purpose)
    }

    protected open fun registerReceiver(actions: Array<String>) {
        (activity as? BaseActivity)?.let {
            it.registerReceiver(actions)
        }
    }

    protected open fun hideIme(){
        (activity as? BaseActivity)?.hideIme()
    }
}
