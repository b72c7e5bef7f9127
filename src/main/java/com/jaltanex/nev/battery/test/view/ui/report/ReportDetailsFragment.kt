/*
 * Shows one Report taken from the arguments. The header shows vehicle, report number and start
 * time, and five child fragments fill the body. initData opens the report's ReportDataDb by
 * vehicle id and report time and creates an empty ReportData. Child fragments reach both through
 * their parent: they read from the database and copy the results into reportData. The share button
 * opens ReportShareBottomSheet. Its download option either offers a PDF that already exists, or
 * requests permission and then shows PdfPreviewFragment with the report and the gathered
 * reportData.
 */
package com.jaltanex.nev.battery.test.view.ui.report

import android.os.Bundle
import android.view.View
import com.jaltanex.lib.mvvm.tool.AppUtils
import com.jaltanex.lib.mvvm.view.dialog.TopicDialog
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseTitleFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.IFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.fitSystemWindow
import com.jaltanex.lib.mvvm.view.widget.longToast
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.lib.utils.BuildVer
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentReportDetailsBinding
import com.jaltanex.nev.battery.test.db.ReportDataDb
import com.jaltanex.nev.battery.test.db.ReportDbMgr
import com.jaltanex.nev.battery.test.db.entity.Report
import com.jaltanex.nev.battery.test.db.entity.ReportData
import com.jaltanex.nev.battery.test.view.ui.pdf.PdfPreviewFragment
import java.io.File

class ReportDetailsFragment :
    BaseTitleFragment<FragmentReportDetailsBinding, BaseViewModel>(), View.OnClickListener,
    ReportShareBottomSheet.OnShareOptionClickListener {
    /**
     * Set only by readArgument from the "report" key that newInstance writes. The rest of the
     * fragment uses it with !!, so the fragment must be created through newInstance.
     */
    private var report: Report? = null

    /**
     * Public so that child fragments can fill it through parentFragment; it is later passed to
     * PdfPreviewFragment as the report's collected data.
     */
    var reportData: ReportData? = null
    var reportDataDb: ReportDataDb? = null

    override fun readArgument(args: Bundle) {
        // Android 13 added the typed getParcelable(key, Class) overload, and older versions only
        // have the untyped call, so the version check picks between them.
        report = if (BuildVer.greaterOrEqualAndroid13()) {
            args.getParcelable("report", Report::class.java)
        } else {
            args.getParcelable("report")
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_report_details

    override fun initData() {
        report?.let {
            // If report is null this stays null, and children reading lists through it get null
            // back.
            reportDataDb = ReportDbMgr.getInstance().getReportDataDb(it.vehicleId, it.reportTime)
        }
        reportData = ReportData()
    }

    override fun initView() {
        fitSystemWindow(binding.toolbar)
        binding.tvVehicleInfo.text =
            getString(R.string.format_bind_vehicle_info, report?.brand, report?.series)
        binding.tvReportNumber.text =
            getString(R.string.format_report_number, report?.reportNo)
        binding.tvCreateTime.text =
            getString(R.string.format_create_time, report?.startTime)
        // commitAllowingStateLoss lets the transaction go through even after the state has been
        // saved, at the risk that it is not restored with that state.
        childFragmentManager
            .beginTransaction()
            .replace(binding.fragment1.id, BasicInfoDetailsFragment.newInstance(report!!))
            .replace(binding.fragment2.id, BatteryStatusDetailsFragment())
            .replace(binding.fragment3.id, BatteryPackDetailsFragment())
            .replace(binding.fragment4.id, SystemInfoDetailsFragment())
            .replace(binding.fragment5.id, DataStreamDetailsFragment())
            .commitAllowingStateLoss()
        binding.ivBack.setOnClickListener(this)
        binding.ivShare.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.ivBack -> {
                backToPrevious()
            }

            binding.ivShare -> {
                ReportShareBottomSheet(mContext)
                    .setOnShareOptionClickListener(this)
                    .show()
            }
        }
    }

    override fun onWeChatClick() {

    }

    /**
     * An existing PDF is reused only when the path is stored and the file is still on disk; a
     * stored path to a deleted file falls through to the permission request.
     */
    override fun onDownloadClick() {
        //存在先前生成的
        if (null != report!!.pdf && File(report!!.pdf!!).exists()) {
            val reportPdf = report!!.pdf!!
            TopicDialog(mContext)
                .setTopicTitle(R.string.the_report_already_exist)
                .setMessage(reportPdf)
                .setNegativeButtonListener(com.jaltanex.lib.mvvm.R.string.ok) {
                    // The OK button only leaves this screen.
                    onBackPressed()
                }
                .setPositiveButtonListener(R.string.view_now) {
                    // openFileWithExternalApp returns false when it cannot open the file, and the
                    // toast reports that.
                    if (!AppUtils.openFileWithExternalApp(mContext, reportPdf)) {
                        mContext.longToast(R.string.no_application_found_to_open_PDF_documents)
                    }
                }
                .show()
        } else {
            requestPermission(9)
        }
    }

    /**
     * Purpose 9 is the value onDownloadClick passes to requestPermission; any other purpose goes
     * to the base class.
     */
    override fun handlePermissionEvent(purpose: Int): Boolean {
        when (purpose) {
            9 -> {
                showFragment(PdfPreviewFragment.newInstance(report!!, reportData!!) as IFragment)
                return true
            }
        }
        return super.handlePermissionEvent(purpose)
    }

    override fun getViewModelClass(): Class<BaseViewModel>? {
        return null
    }

    companion object {
        fun newInstance(report: Report): ReportDetailsFragment {
            val fragment = ReportDetailsFragment()
            val args = Bundle().apply {
                putParcelable("report", report)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun hideTitleBar(): Boolean = true
}
