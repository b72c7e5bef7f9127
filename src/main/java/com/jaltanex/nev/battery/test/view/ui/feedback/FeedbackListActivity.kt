/*
 * Titled activity with no view model that shows FeedbackListFragment as its content; callers open
 * it through start, which builds an explicit intent for this class.
 */
package com.jaltanex.nev.battery.test.view.ui.feedback

import android.content.Context
import android.content.Intent
import com.jaltanex.lib.mvvm.view.ui.activity.BaseTitleActivity
import com.jaltanex.lib.mvvm.vm.BaseViewModel

class FeedbackListActivity : BaseTitleActivity<BaseViewModel>() {
	companion object {
		/**
		 * 启动入口
		 * @param context Context
		 */
		fun start(context: Context) {
			context.startActivity(Intent(context, FeedbackListActivity::class.java))
		}
	}
	
	override fun initView() {
		super.initView()
		showFragment(FeedbackListFragment())
	}
	
	override fun getViewModelClass(): Class<BaseViewModel>? = null
}
