/*
 * Title-bar host screen that shows LoginFragment and supplies no view model class of its own.
 */
package com.jaltanex.nev.battery.test.view.ui.user

import com.jaltanex.lib.mvvm.view.ui.activity.BaseTitleActivity
import com.jaltanex.lib.mvvm.vm.BaseViewModel

class LoginActivity : BaseTitleActivity<BaseViewModel>() {

    override fun initView() {
        super.initView()
        showFragment(LoginFragment())
    }

    override fun getViewModelClass(): Class<BaseViewModel>? = null
}
