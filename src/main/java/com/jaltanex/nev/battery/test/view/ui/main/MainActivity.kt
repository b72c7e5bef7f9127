/*
 * Hosts the main screen. On start it clears the stored report states, starts the VCI link unless
 * it was launched as a restart, and shows MainFragment. It then swaps in the fault scan, data
 * stream, battery testing or smart report fragment when the matching FlowBus event arrives. It
 * exits only on a second back press within two seconds.
 */
package com.jaltanex.nev.battery.test.view.ui.main

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.jaltanex.lib.diagnosis.core.FcarLib
import com.jaltanex.lib.mvvm.R
import com.jaltanex.lib.mvvm.tool.FlowBus
import com.jaltanex.lib.mvvm.tool.getBool
import com.jaltanex.lib.mvvm.view.ui.activity.BaseTitleActivity
import com.jaltanex.lib.mvvm.view.widget.shortToast
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.db.ReportDbMgr
import com.jaltanex.nev.battery.test.view.ui.battery_testing.BatteryPackTestingFragment
import com.jaltanex.nev.battery.test.view.ui.data_stream.DataStreamFragment
import com.jaltanex.nev.battery.test.view.ui.fault_scan.FaultScanFragment
import com.jaltanex.nev.battery.test.view.ui.smart_report.SmartReportFragment
import com.jaltanex.nev.battery.test.vm.UserViewModel

class MainActivity : BaseTitleActivity<UserViewModel>() {
    /**
     * Time of the last back press that showed the exit toast. At 0 the gap to the current time is
     * far above two seconds, so the first press always lands in the toast branch.
     */
    private var lastBackPressTime: Long = 0L

    override fun providerViewModelFactory(): ViewModelProvider.Factory {
        return UserViewModel.Factory()
    }

    override fun statusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun navigationBarColor(): Int {
        return android.R.color.transparent
    }

    override fun initData() {
        super.initData()
        ReportDbMgr.getInstance().deleteAllReportState()
        // start always sets this extra. When it is true, the VCI link is not initialised again.
        if (!intent.getBool("restart")){
            FcarLib.initVciLink()
        }
        registerActivityResult()
        requestPermission(1)
    }

    override fun initView() {
        super.initView()

        showFragment(MainFragment())
    }

    override fun observerLiveData(vm: UserViewModel) {
        super.observerLiveData(vm)
        FlowBus.with<String>("to_fault_scan").register(this){
            showFragment(FaultScanFragment())
        }

        FlowBus.with<String>("to_data_stream").register(this){
            showFragment(DataStreamFragment())
        }

        FlowBus.with<String>("to_battery_testing").register(this){
            showFragment(BatteryPackTestingFragment())
        }

        FlowBus.with<String>("to_smart_report").register(this){
            showFragment(SmartReportFragment())
        }
    }


    override fun keepScreenOn(): Boolean {
        return true
    }

    override fun handleBackEvent() {
        val now = System.currentTimeMillis()
        // Example: presses at 10000 ms and 11500 ms are 1500 apart, so the second press exits.
        // Presses at 10000 and 12500 are 2500 apart, so the toast shows again and the timer resets
        // to 12500.
        if (now - lastBackPressTime > 2 * 1000) {
            shortToast(R.string.press_again_to_exit_app)
            lastBackPressTime = now
        } else {
            exit()
        }
    }

    private fun exit() {
        UserMgr.getInstance().exit()
    }

    companion object{
        /**
         * restart defaults to false, so a plain start also initialises the VCI link.
         */
        fun start(context: Context, restart: Boolean = false) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("restart",restart)
            context.startActivity(intent)
        }
    }
}
