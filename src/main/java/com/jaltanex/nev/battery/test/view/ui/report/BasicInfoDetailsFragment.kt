/*
 * Shows the basic details of one Report through the layout's data binding. newInstance stores the
 * report in the arguments under "report", readArgument reads it back, and initView gives it to the
 * binding, which gets null unless readArgument ran first.
 */
package com.jaltanex.nev.battery.test.view.ui.report

import android.os.Bundle
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseDataBindingFragment
import com.jaltanex.lib.utils.BuildVer
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentBasicInfoDetailsBinding
import com.jaltanex.nev.battery.test.db.entity.Report

class BasicInfoDetailsFragment : BaseDataBindingFragment<FragmentBasicInfoDetailsBinding>() {
    private var report: Report? = null

    companion object {
        fun newInstance(report: Report) = BasicInfoDetailsFragment().apply {
            arguments = Bundle().apply {
                putParcelable("report", report)
            }
        }
    }

    override fun readArgument(args: Bundle) {
        // Android 13 and later use the typed getParcelable overload; older versions use the
        // untyped one.
        report = if (BuildVer.greaterOrEqualAndroid13())
            args.getParcelable("report", Report::class.java)
        else
            args.getParcelable("report")
    }

    override fun getLayoutId(): Int = R.layout.fragment_basic_info_details

    override fun initView() {
        binding.report = report
    }
}
