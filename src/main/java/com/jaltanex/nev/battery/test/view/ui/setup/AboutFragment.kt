/*
 * A settings page that shows the app title and fills the version label from the app's version
 * name, placed into the format_app_version string. It needs no view model of its own, so
 * getViewModelClass returns null.
 */
package com.jaltanex.nev.battery.test.view.ui.setup

import android.content.Context

import com.jaltanex.lib.mvvm.tool.AppUtils
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseTitleFragment
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentAboutBinding

class AboutFragment : BaseTitleFragment<FragmentAboutBinding, BaseViewModel>() {

    override fun getPageTitle(context: Context): String {
        return context.getString(R.string.about_app)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_about
    }

    override fun initView() {
        super.initView()
        binding.appVersion.text =
            getString(R.string.format_app_version, AppUtils.getVersionName(mContext))
    }

    override fun getViewModelClass(): Class<BaseViewModel>? {
        return null
    }

}
