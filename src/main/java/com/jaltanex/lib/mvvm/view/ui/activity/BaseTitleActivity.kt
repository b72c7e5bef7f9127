/*
 * Supplies the title bar and fragment container from its own layout, so page switches in
 * BaseFragmentActivity update this title bar and fill this container.
 */
package com.jaltanex.lib.mvvm.view.ui.activity

import android.view.View

import com.jaltanex.lib.mvvm.R
import com.jaltanex.lib.mvvm.databinding.ActivityBaseTitleBinding
import com.jaltanex.lib.mvvm.view.custom.TitleBar
import com.jaltanex.lib.mvvm.vm.BaseViewModel

/**
 * 带有标题栏的Activity
 */
open class BaseTitleActivity<VM : BaseViewModel> : BaseVMActivity<ActivityBaseTitleBinding, VM>(),
    TitleBar.OnMenuClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_base_title
    }

    override fun getTitleBar(): TitleBar {
        return binding.titleBar
    }

    override fun getFragmentContainerId(): Int {
        return binding.fragmentContainer.id
    }

    override fun initView() {
        super.initView()
        binding.titleBar.setOnMenuClickListener(this)
    }

    /**
     * 点击了返回按钮
     */
    override fun onBackClick(view: View) {
        // Routes the title bar back button through the same path as a system back press, so pages
        // get the first chance to consume it.
        onBackPressedCallback.handleOnBackPressed()
    }

    /**
     * 点击了右侧菜单
     */
    final override fun onMenuClick(id: Int) {
        // The front page handles the menu click first; onTitleBarMenuClick runs only when it
        // returns false.
        currFragment?.let {
            if (it.onTitleBarMenuClick(id)) {
                return
            }
        }
        onTitleBarMenuClick(id)
    }

    /**
     * 具体的Activity页面处理标题栏菜单事件
     */
    protected open fun onTitleBarMenuClick(id: Int) {
    }
}
