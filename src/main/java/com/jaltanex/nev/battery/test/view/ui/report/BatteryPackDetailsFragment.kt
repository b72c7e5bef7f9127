/*
 * Switches a report's battery pack section between a voltage view and a temperature view, each
 * hosted as a child fragment in one container. initData copies the channel number and the voltage
 * and temperature modules from the parent ReportDetailsFragment's reportDataDb into its
 * reportData. The channel number then decides whether the Ex child fragments or the plain ones are
 * used. initView opens the voltage view, and clicks on the two titles call
 * showBatteryModuleFragment, which creates each child once and afterwards only hides and shows it.
 */
package com.jaltanex.nev.battery.test.view.ui.report

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseViewBindingFragment
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentReportBatteryPackBinding
import com.jaltanex.nev.battery.test.db.entity.ReportData

class BatteryPackDetailsFragment : BaseViewBindingFragment<FragmentReportBatteryPackBinding>(),
    View.OnClickListener {
    private var batteryVoltageDetailsFragment: BatteryVoltageDetailsFragment? = null
    private var batteryTempDetailsFragment: BatteryTempDetailsFragment? = null
    private var batteryVoltageDetailsExFragment: BatteryVoltageDetailsExFragment? = null
    private var batteryTempDetailsExFragment: BatteryTempDetailsExFragment? = null
    /**
     * Starts at 0, so the first call with 1 from initView is not skipped as a repeat.
     */
    private var currType = 0 //1-电池电压模块数据, 2-电池温度模块数据
    private var batteryDataChannel = 0 //电池数据通道号

    /**
     * Child fragments can read the report data through this; it returns null when the parent is
     * not a ReportDetailsFragment.
     */
    fun getReportData(): ReportData? {
        return (parentFragment as? ReportDetailsFragment)?.reportData
    }

    override fun initData() {
        (parentFragment as? ReportDetailsFragment)?.apply {
            // With no ReportDetailsFragment parent or no reportDataDb the channel stays 0, so the
            // plain, non-Ex fragments are shown.
            batteryDataChannel = reportDataDb?.getBatteryDataChannel() ?: 0
            reportData?.batteryDataChannel = batteryDataChannel
            reportData?.batteryVolModule = reportDataDb?.getBatteryVoltageModule()
            reportData?.batteryTempModule = reportDataDb?.getBatteryTempModule()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_report_battery_pack

    override fun initView() {
        showBatteryModuleFragment(1)

        binding.tvBatteryVoltage.setOnClickListener(this)
        binding.tvBatteryTemp.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == binding.tvBatteryVoltage) {
            showBatteryModuleFragment(1)
        } else if (v == binding.tvBatteryTemp) {
            showBatteryModuleFragment(2)
        }
    }


    private fun showBatteryModuleFragment(dataType: Int) {
        // Clicking the title that is already selected builds no transaction.
        if (currType == dataType) {
            return
        }

        currType = dataType
        childFragmentManager.beginTransaction().run {
            // Every child that exists is hidden first, so only the one shown or added below is
            // visible after the commit.
            batteryVoltageDetailsFragment?.let { hide(it) }
            batteryTempDetailsFragment?.let { hide(it) }
            batteryVoltageDetailsExFragment?.let { hide(it) }
            batteryTempDetailsExFragment?.let { hide(it) }

            when (dataType) {
                1 -> {
                    setBatteryTitleSelected(binding.tvBatteryVoltage, true)
                    setBatteryTitleSelected(binding.tvBatteryTemp, false)
                    if (batteryDataChannel == 1) {
                        // Example: with channel 1, the first voltage click creates the Ex
                        // fragment, stores it and adds it to the container; later voltage clicks
                        // find it stored and only show it.
                        batteryVoltageDetailsExFragment
                            ?.also { show(it) }
                            ?: BatteryVoltageDetailsExFragment().also {
                                batteryVoltageDetailsExFragment = it
                                add(binding.fragmentContainer.id, it)
                            }
                    } else {
                        batteryVoltageDetailsFragment
                            ?.also { show(it) }
                            ?: BatteryVoltageDetailsFragment().also {
                                batteryVoltageDetailsFragment = it
                                add(binding.fragmentContainer.id, it)
                            }
                    }
                }

                2 -> {
                    setBatteryTitleSelected(binding.tvBatteryVoltage, false)
                    setBatteryTitleSelected(binding.tvBatteryTemp, true)
                    if (batteryDataChannel == 1) {
                        batteryTempDetailsExFragment
                            ?.also { show(it) }
                            ?: BatteryTempDetailsExFragment().also {
                                batteryTempDetailsExFragment = it
                                add(binding.fragmentContainer.id, it)
                            }
                    } else {
                        batteryTempDetailsFragment
                            ?.also { show(it) }
                            ?: BatteryTempDetailsFragment().also {
                                batteryTempDetailsFragment = it
                                add(binding.fragmentContainer.id, it)
                            }
                    }
                }
            }
            // Unlike commit, this does not throw if the fragment's state was already saved, but
            // the switch can then be lost.
            commitAllowingStateLoss()
        }
    }

    /**
     * The selected title gets 16sp bold and the other 14sp normal; isSelected also updates the
     * view's selected state.
     */
    private fun setBatteryTitleSelected(tv: TextView, selected: Boolean) {
        tv.isSelected = selected
        if (selected) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
            tv.setTypeface(null, Typeface.BOLD)
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
            tv.setTypeface(null, Typeface.NORMAL)
        }
    }
}
