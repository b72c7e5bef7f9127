/*
 * Shows the basic-information page of a smart report, binding the current vehicle taken from
 * UserMgr into its layout once when the view is set up; a vehicle chosen later is not rebound
 * here.
 */
package com.jaltanex.nev.battery.test.view.ui.smart_report

import com.jaltanex.lib.mvvm.view.ui.fragment.BaseDataBindingFragment
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.databinding.FragmentReportBasicInfoBinding

class ReportBasicInfoFragment: BaseDataBindingFragment<FragmentReportBasicInfoBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_report_basic_info

    override fun initView() {
        super.initView()
        binding.vehicle = UserMgr.getInstance().currentVehicle
    }
}
