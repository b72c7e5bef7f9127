/*
 * Hosts a MessageCenterFragment inside a titled activity shell after the base initView runs, and
 * declares no view model class.
 */
package com.jaltanex.nev.battery.test.view.ui.message

import com.jaltanex.lib.mvvm.view.ui.activity.BaseTitleActivity
import com.jaltanex.lib.mvvm.vm.BaseViewModel

class MessageCenterActivity : BaseTitleActivity<BaseViewModel>() {

    override fun initView() {
        super.initView()
        showFragment(MessageCenterFragment())
    }

    override fun getViewModelClass(): Class<BaseViewModel>? = null
}
