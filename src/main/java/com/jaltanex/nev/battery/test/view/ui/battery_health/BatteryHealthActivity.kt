/*
 * Opens a titled screen that hosts BatteryHealthFragment and uses no view model of its own.
 */
package com.jaltanex.nev.battery.test.view.ui.battery_health

import android.content.Context
import android.content.Intent
import com.jaltanex.lib.mvvm.view.ui.activity.BaseTitleActivity
import com.jaltanex.lib.mvvm.vm.BaseViewModel

class BatteryHealthActivity: BaseTitleActivity<BaseViewModel>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, BatteryHealthActivity::class.java)
            // Launching from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which is not set
            // here.
            context.startActivity(intent)
        }
    }
    override fun getViewModelClass(): Class<BaseViewModel>? = null

    override fun initView() {
        super.initView()
        // The base setup runs first, before the fragment is shown.
        showFragment(BatteryHealthFragment())
    }


}
