/*
 * Hosts the my-vehicle screen without a view model of its own. It picks the fragment by whether
 * UserMgr holds a current vehicle, and it closes once a "binding_success" event arrives on
 * FlowBus.
 */
package com.jaltanex.nev.battery.test.view.ui.my_vehicle

import android.content.Context
import android.content.Intent
import com.jaltanex.lib.mvvm.tool.FlowBus
import com.jaltanex.lib.mvvm.view.ui.activity.BaseTitleActivity
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.nev.battery.test.core.UserMgr

class MyVehicleActivity : BaseTitleActivity<BaseViewModel>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MyVehicleActivity::class.java))
        }
    }

    override fun getViewModelClass(): Class<BaseViewModel>? {
        return null
    }

    override fun initView() {
        super.initView()
        FlowBus.with<Boolean>("binding_success").register(this) { finish() }
        if (null == UserMgr.instance.currentVehicle) {
            // Passing false keeps the title bar visible here, because NoVehicleFragment hides it
            // by default.
            showFragment(NoVehicleFragment.newInstance(false))
        } else {
            showFragment(MyVehicleFragment())
        }
    }

}
