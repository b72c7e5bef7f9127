/*
 * Titled activity with no view model of its own that shows a new FeedbackDescriptionFragment as
 * its content after the base view setup.
 */
package com.jaltanex.nev.battery.test.view.ui.feedback

import com.jaltanex.lib.mvvm.view.ui.activity.BaseTitleActivity
import com.jaltanex.lib.mvvm.vm.BaseViewModel

class FeedbackDescriptionActivity : BaseTitleActivity<BaseViewModel>() {
    override fun initView() {
        super.initView()
        showFragment(FeedbackDescriptionFragment())
    }

    override fun getViewModelClass(): Class<BaseViewModel>? = null
}
