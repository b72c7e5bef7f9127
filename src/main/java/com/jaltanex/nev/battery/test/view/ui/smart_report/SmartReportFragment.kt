/*
 * Shows a smart battery report as five child fragments stacked in a scroll view, one per section,
 * and moves through their tasks as the public step and status fields change. Each setter ignores
 * an unchanged value. A new step scrolls to its section, records that section's fragment and
 * starts its task, while a new status only relabels the save button. At DONE the button is
 * enabled, and a click gathers data from the child fragments and hands it to the view model, whose
 * success result shows a toast and leaves the page.
 */
package com.jaltanex.nev.battery.test.view.ui.smart_report

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.model.TitleBarMenuBean
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseTitleFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.IFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.handleResult
import com.jaltanex.lib.mvvm.view.widget.shortToast
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.diagnosis.DiagProgram
import com.jaltanex.nev.battery.test.databinding.FragmentSmartReportBinding
import com.jaltanex.nev.battery.test.view.ui.feedback.FeedbackSendActivity
import com.jaltanex.nev.battery.test.vm.SmartReportViewModel
import com.welrorel.vcilink.vcimanager.LinkManager

/**
 *
 * @Description     智能报告
 */
class SmartReportFragment : BaseTitleFragment<FragmentSmartReportBinding, SmartReportViewModel>(),
    View.OnClickListener {
    /**
     * Child fragment whose task is running; onBackPressed offers back presses to it first. Only
     * the four START_ steps assign it, so other steps keep the previous one.
     */
    private var currFragment: IFragment? = null

    /**
     * The setter runs onTaskStepChanged only when the value changes, so assigning the same START_
     * step twice does not restart that task.
     */
    var step = SmartReportTaskStep.NONE
        set(@SmartReportTaskStep value) {
            if (field == value) return
            field = value
            onTaskStepChanged()
        }

    /**
     * As with step, a repeated value is dropped; a change only updates the save button's label.
     */
    var status = SmartReportTaskStatus.IDLE
        set(@SmartReportTaskStatus value) {
            if (field == value) return
            field = value
            onTaskStatusChanged()
        }
    /**
     * Read once in initData; when LinkManager has no vciInfo it stays null, and saveReport passes
     * an empty string instead.
     */
    private var vciStyleName: String? = null

    /**
     * Keyed by SmartReportPage. The casts in saveReport and onTaskStepChanged assume each key
     * holds exactly the fragment type put here.
     */
    private val fragmentMap: LinkedHashMap<Int, BaseFragment> = LinkedHashMap()

    override fun getPageTitle(context: Context) = context.getString(R.string.smart_report)

    // 6: feedback menu id
    override fun supportTitleMenu() =
        arrayOf(TitleBarMenuBean(6, 1, R.mipmap.ic_toolbar_feedback))

    override fun getLayoutId(): Int = R.layout.fragment_smart_report

    override fun providerViewModelFactory(): ViewModelProvider.Factory = SmartReportViewModel.Factory()

    override fun initData() {
        vciStyleName = LinkManager.get().vciInfo?.vciStyleName

        // Each call builds five new child fragments, replacing any left from an earlier call.
        fragmentMap.clear()
        fragmentMap[SmartReportPage.BASIC_INFO] = ReportBasicInfoFragment()
        fragmentMap[SmartReportPage.BATTERY_STATUS] = ReportBatteryStatusFragment()
        fragmentMap[SmartReportPage.BATTERY_PACK_TEST] = ReportBatteryPackFragment()
        fragmentMap[SmartReportPage.FAULT_SCAN] = ReportFaultCodeFragment()
        fragmentMap[SmartReportPage.DATA_STREAM] = ReportDataStreamFragment()
    }

    /**
     * Reads fragmentMap, so initData must have run first or the casts to Fragment fail on null.
     */
    override fun initView() {
        // Places pages 1 to 5 into containers fragment1 to fragment5 in one transaction;
        // commitAllowingStateLoss lets it commit even after state has been saved.
        childFragmentManager.beginTransaction()
            .replace(binding.fragment1.id, fragmentMap[SmartReportPage.BASIC_INFO] as Fragment)
            .replace(binding.fragment2.id, fragmentMap[SmartReportPage.BATTERY_STATUS] as Fragment)
            .replace(binding.fragment3.id, fragmentMap[SmartReportPage.BATTERY_PACK_TEST] as Fragment)
            .replace(binding.fragment4.id, fragmentMap[SmartReportPage.FAULT_SCAN] as Fragment)
            .replace(binding.fragment5.id, fragmentMap[SmartReportPage.DATA_STREAM] as Fragment)
            .commitAllowingStateLoss()

        // Stays disabled until step reaches DONE; meanwhile onTaskStatusChanged uses its text as a
        // progress label.
        binding.btnSaveReport.apply {
            isEnabled = false
            setOnClickListener(this@SmartReportFragment)
        }
    }

    /**
     * Id 6 is the feedback entry declared in supportTitleMenu; the result comes back through
     * feedbackLiveData.
     */
    override fun onTitleBarMenuClick(id: Int): Boolean {
        // 6: feedback menu id
        if (id == 6) {
            viewModel?.createFeedback(
                mContext,
                getPageTitle(mContext),
                DiagProgram.getInstance().getDiagParam(),
                getScreenshot(),
            )
            return true
        }
        return super.onTitleBarMenuClick(id)
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.btnSaveReport -> saveReport()
        }
    }

    /**
     * Draws the root view into a bitmap of its own size, 4 bytes per pixel, so 1080 x 1920 takes
     * about 8.3 MB. Returns null when there is no activity or window.
     */
    private fun getScreenshot(): Bitmap? {
        activity?.window?.decorView?.rootView?.apply {
            val bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            draw(canvas)
            return bitmap
        }
        return null
    }

    /**
     * 保存检测报告
     */
    private fun saveReport() {
        // Reached only from the save button, which is enabled only after DONE, so every section
        // has had its chance to collect data.
        viewModel?.saveReport(
            context = mContext,
            vciStyleName = vciStyleName ?: "",
            batteryStatusData = (fragmentMap[SmartReportPage.BATTERY_STATUS] as ReportBatteryStatusFragment).getBatteryStatusData(),
            batteryDataChannel = (fragmentMap[SmartReportPage.BATTERY_PACK_TEST] as ReportBatteryPackFragment).getBatteryDataChannel(),
            batteryVoltageModule = (fragmentMap[SmartReportPage.BATTERY_PACK_TEST] as ReportBatteryPackFragment).getBatteryVoltageModule(),
            batteryTempModule = (fragmentMap[SmartReportPage.BATTERY_PACK_TEST] as ReportBatteryPackFragment).getBatteryTempModule(),
            batteryExtDataMap = (fragmentMap[SmartReportPage.BATTERY_PACK_TEST] as ReportBatteryPackFragment).batteryExtDataMap,
            systemList = (fragmentMap[SmartReportPage.FAULT_SCAN] as ReportFaultCodeFragment).getSystemList(),
            streamList = (fragmentMap[SmartReportPage.DATA_STREAM] as ReportDataStreamFragment).getStreamList()
        )
    }

    override fun observerLiveData(vm: SmartReportViewModel) {
        super.observerLiveData(vm)
        // handleResult runs first for every result; the send screen opens only on success with
        // non-null data.
        vm.feedbackLiveData.observe(viewLifecycleOwner) {
            handleResult(it)
            if (it is Result.Success) {
                val feedback = it.data
                if (feedback != null) {
                    FeedbackSendActivity.start(mContext, feedback)
                }
            }
        }
        vm.saveReportLiveData.observe(viewLifecycleOwner) {
            handleResult(it)
            if (it is Result.Success) {
                shortToast(mContext, R.string.save_successful)
                backToPrevious()
            }
        }
    }

    /**
     * 检测任务阶段变化
     */
    private fun onTaskStepChanged() {
        // Scrolls for every step; scrollToFragment does nothing for steps it does not map.
        scrollToFragment(step)

        // NONE, the STOP_ and EXIT_ steps match no branch and change nothing here.
        // START_READ_BAT_STATUS records its fragment but starts no task.
        when (step) {
            SmartReportTaskStep.START_READ_BAT_STATUS -> currFragment =
                fragmentMap[SmartReportPage.BATTERY_STATUS]

            SmartReportTaskStep.START_BAT_PACK_TEST -> {
                currFragment = fragmentMap[SmartReportPage.BATTERY_PACK_TEST]
                (currFragment as ReportBatteryPackFragment).startBatteryTest()
            }

            SmartReportTaskStep.START_SCAN_SYS_FAULT -> {
                currFragment = fragmentMap[SmartReportPage.FAULT_SCAN]
                (currFragment as ReportFaultCodeFragment).startFaultScan()
            }

            SmartReportTaskStep.START_READ_DATA_STREAM -> {
                currFragment = fragmentMap[SmartReportPage.DATA_STREAM]
                (currFragment as ReportDataStreamFragment).startReadDataStream()
            }

            // Makes the button usable and replaces the last progress label with the save text.
            SmartReportTaskStep.DONE -> {
                binding.btnSaveReport.apply {
                    isEnabled = true
                    text = getString(R.string.save_report)
                }
            }
        }
    }

    fun scrollToFragment(@SmartReportTaskStep step: Int) {
        // BASIC_INFO in fragment1 has no step, so it is never scrolled to.
        val view = when (step) {
            SmartReportTaskStep.START_READ_BAT_STATUS -> binding.fragment2

            SmartReportTaskStep.START_BAT_PACK_TEST -> binding.fragment3

            SmartReportTaskStep.START_SCAN_SYS_FAULT -> binding.fragment4

            SmartReportTaskStep.START_READ_DATA_STREAM -> binding.fragment5
            else -> null
        }
        view?.apply {
            // Reads top inside the posted block so it uses the layout in place when the block
            // runs, not the one at call time.
            binding.nestedScrollView.post {
                val y = this.top
                binding.nestedScrollView.smoothScrollTo(0, y)
            }
        }
    }

    /**
     * 检测任务状态变化
     */
    private fun onTaskStatusChanged() {
        // IDLE, the STOPPING_ states and EXITING_FAULT_SCAN match no branch and leave the label as
        // it was.
        when (status) {
            SmartReportTaskStatus.EXIT_SMART_REPORT -> binding.btnSaveReport.text =
                getString(R.string.exiting)

            SmartReportTaskStatus.READING_BAT_STATUS_INFO -> binding.btnSaveReport.text =
                getString(R.string.reading_battery_status)

            SmartReportTaskStatus.TESTING_BAT_PACK -> binding.btnSaveReport.text =
                getString(R.string.reading_battery_pack_data)

            SmartReportTaskStatus.SCANNING_SYS_FAULT_INFO -> binding.btnSaveReport.text =
                getString(R.string.scanning_system_information)

            SmartReportTaskStatus.READING_DATA_STREAM -> {
                binding.btnSaveReport.text = getString(R.string.reading_data_stream)
            }
        }
    }

    /**
     * A true result from the current child ends handling; otherwise the base class decides.
     */
    override fun onBackPressed(): Boolean {
        if (currFragment?.onBackPressed() == true) return true

        return super.onBackPressed()
    }
}
