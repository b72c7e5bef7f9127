/*
 * Hosts the vehicle binding flow: start() opens this activity from any Context, and initView shows
 * a new BindVehicleFragment as its content. It supplies no view model class.
 */
package com.jaltanex.nev.battery.test.view.ui.bind_vehicle

import android.content.Context
import android.content.Intent
import com.jaltanex.lib.mvvm.view.ui.activity.BaseTitleActivity
import com.jaltanex.lib.mvvm.view.ui.fragment.IFragment
import com.jaltanex.lib.mvvm.vm.BaseViewModel

class BindVehicleActivity : BaseTitleActivity<BaseViewModel>() {

    override fun initView() {
        super.initView()
        showFragment(BindVehicleFragment() as IFragment)
    }

    override fun getViewModelClass(): Class<BaseViewModel>? {
        return null
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, BindVehicleActivity::class.java))
        }
    }
}
