/*
 * Title-bar host screen that shows UpgradeCenterFragment and supplies no view model of its own.
 * start launches it from any given context.
 */
package com.jaltanex.nev.battery.test.view.ui.upgrade

import android.content.Context
import android.content.Intent
import com.jaltanex.lib.mvvm.view.ui.activity.BaseTitleActivity
import com.jaltanex.lib.mvvm.vm.BaseViewModel

class UpgradeCenterActivity : BaseTitleActivity<BaseViewModel>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, UpgradeCenterActivity::class.java))
        }
    }

    override fun initView() {
        super.initView()
        showFragment(UpgradeCenterFragment())
    }

    /**
     * No view model class is supplied.
     */
    override fun getViewModelClass(): Class<BaseViewModel>? = null
}
