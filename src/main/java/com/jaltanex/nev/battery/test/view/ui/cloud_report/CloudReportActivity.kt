/*
 * Opens a titled screen with no view model of its own, and `start` launches it from any Context.
 */
package com.jaltanex.nev.battery.test.view.ui.cloud_report

import android.content.Context
import android.content.Intent
import com.jaltanex.lib.mvvm.view.ui.activity.BaseTitleActivity
import com.jaltanex.lib.mvvm.view.ui.fragment.IFragment
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.nev.battery.test.core.report.ReportDownTask

class CloudReportActivity : BaseTitleActivity<BaseViewModel>() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CloudReportActivity::class.java))
        }
    }

    override fun getViewModelClass(): Class<BaseViewModel>? {
        return null
    }


    override fun initView() {
        super.initView()
        // The fragment is chosen once, at view setup: while ReportDownTask reports a download in
        // progress the progress screen is shown, otherwise the cloud report list.
        replaceFragment(if (ReportDownTask.instance.isDownloading()) {
            ReportDownloadFragment()
        } else {
            CloudReportFragment()
        } as IFragment)
    }


}
