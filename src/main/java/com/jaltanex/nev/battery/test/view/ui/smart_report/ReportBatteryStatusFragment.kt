/*
 * Shows the battery-status part of a smart report, filled in from diagnostic callbacks while a
 * read runs. lazyLoad clears the shared BatteryStatusAnalysis and sends a start-read command
 * through DiagProgram. DiagProgram then calls onBatteryStatusData for each key, which updates the
 * fault condition, battery level and health panel. When onBatteryStatusEnd arrives, the inherited
 * status value decides what happens: -1 finishes an exit the user asked for, and 1 computes usage
 * habits and notes, then moves step and status to 3. While status is 1, the back key opens a
 * confirmation dialog whose positive button sends a stop-read command.
 */
package com.jaltanex.nev.battery.test.view.ui.smart_report

import androidx.core.content.ContextCompat
import com.jaltanex.adiagservice.data.BaseMsgResp
import com.jaltanex.adiagservice.data.BatteryStatusData
import com.jaltanex.adiagservice.data.MsgId
import com.jaltanex.adiagservice.diag.BatteryStatusMsgHandler
import com.jaltanex.lib.mvvm.tool.FlowBus
import com.jaltanex.lib.mvvm.view.dialog.DialogTopic
import com.jaltanex.lib.mvvm.view.dialog.LoadingDialog
import com.jaltanex.lib.mvvm.view.dialog.TopicDialog
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.lib.utils.StringUtils
import com.jaltanex.lib.utils.gson.GsonUtils
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.core.battery_analysis.BatteryStatusAnalysis
import com.jaltanex.nev.battery.test.core.diagnosis.DiagProgram
import com.jaltanex.nev.battery.test.core.diagnosis.listener.IDiagServiceInterface
import com.jaltanex.nev.battery.test.core.diagnosis.model.FaultScanParam
import com.jaltanex.nev.battery.test.databinding.FragmentReportBatteryStatusBinding

class ReportBatteryStatusFragment : BaseReportTestFragment<FragmentReportBatteryStatusBinding, BaseViewModel>(), IDiagServiceInterface {

    /**
     * Set to true only when getNotes returns a note at the end of a read, and never reset to false
     * here. The vehicle_fault handler reads it to choose between the anomaly texts and the
     * fault-code texts.
     */
    private var batteryAbnormal = false

    /**
     * Exit confirmation dialog, kept so that onBatteryStatusEnd can cancel it if the read finishes
     * while the prompt is still open.
     */
    private var dialog: TopicDialog? = null

    override fun getViewModelClass(): Class<BaseViewModel>? {
        return null
    }

    /**
     * 获取电池状态数据
     */
    fun getBatteryStatusData(): List<BatteryStatusData> {
        // Builds a new list from the values of the shared analysis map, in the map's iteration
        // order, so changing the list does not change the map.
        val list = ArrayList<BatteryStatusData>()
        for ((_, value) in BatteryStatusAnalysis.instance.map) {
            list.add(value)
        }
        return list
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_report_battery_status
    }

    override fun initView() {
        // Placeholder note and suggestion shown until either a vehicle_fault event or a read
        // result replaces them.
        binding.tvNote.text = getString(R.string.format_note, getString(R.string.no_value))
        binding.tvSuggest.text = getString(
            R.string.format_suggest,
            getString(R.string.no_value)
        )
        // The Boolean payload is ignored; only batteryAbnormal picks the texts. Tying the listener
        // to viewLifecycleOwner stops delivery once the view is destroyed.
        FlowBus.with<Boolean>("vehicle_fault")
            .register(viewLifecycleOwner) {
                if (batteryAbnormal) {
                    binding.tvNote.text = getString(
                        R.string.format_note,
                        getString(R.string.your_vehicle_has_detected_an_anomaly)
                    )
                    binding.tvSuggest.text = getString(
                        R.string.format_suggest,
                        getString(R.string.please_identify_the_cause_as_soon_as_possible_to_avoid_a_safety_hazard)
                    )
                } else {
                    binding.tvNote.text =
                        getString(R.string.format_note, getString(R.string.your_vehicle_has_a_fault))
                    binding.tvSuggest.text = getString(
                        R.string.format_suggest,
                        getString(R.string.please_clear_the_fault_code_as_soon_as_possible_to_protect_the_vehicle)
                    )
                }
            }
        // Needed for onBatteryStatusData and onBatteryStatusEnd to reach this fragment; it is
        // paired with removeListener in releaseView.
        DiagProgram.instance.addListener(this)
    }

    override fun lazyLoad() {
        // Status 1 marks a read in progress: onBackPressed then asks before leaving, and
        // onBatteryStatusEnd takes the normal completion path.
        step = 1
        status = 1
        startReadBatteryStatus()
    }

    override fun onBatteryStatusData(data: BatteryStatusData?) {
        data?.run {
            // Trims the value in place on the received object, so a padded value such as " 12 "
            // still parses as 12 in the branches below.
            value = value?.trim()
            when (key) {
                "BATERR" -> {
                    // An unparsable value gives null, shown as no_value in white. A value of 0 is
                    // shown as "0" in the excellent colour. Any other number, for example 3, is
                    // shown as "3" in the average colour.
                    when (val batteryErrorCode = StringUtils.parseIntOrNull(value)) {
                        null -> {
                            binding.tvFaultCondition.setTextColor(
                                ContextCompat.getColor(
                                    mContext,
                                    com.jaltanex.lib.mvvm.R.color.white
                                )
                            )
                            binding.tvFaultCondition.text = getString(R.string.no_value)
                        }
                        0 -> {
                            binding.tvFaultCondition.setTextColor(
                                ContextCompat.getColor(
                                    mContext,
                                    R.color.battery_status_excellent
                                )
                            )
                            binding.tvFaultCondition.text = batteryErrorCode.toString()
                        }
                        else -> {
                            binding.tvFaultCondition.setTextColor(
                                ContextCompat.getColor(
                                    mContext,
                                    R.color.battery_status_average
                                )
                            )
                            binding.tvFaultCondition.text = batteryErrorCode.toString()
                        }
                    }
                }
                "SOC" -> {
                    val batteryLevel = StringUtils.parseIntOrNull(value)
                    setBatteryLevel(batteryLevel)
                }
                "CBC", "FBC" -> {
                    // Either key re-runs the health computation from the shared analysis, so the
                    // range panel is redrawn each time one of the two arrives.
                    analysisBatteryHealthStatus()
                }
            }
        }
    }

    /**
     * 读取电池状态数据结束
     */
    override fun onBatteryStatusEnd(data: BaseMsgResp?) {
        // -1 means a stop was requested through exit: reset to 0, close the loading dialog and go
        // back. 1 means the read ended on its own: drop any open exit prompt, show habits and
        // notes, then mark step and status 3. Any other status is ignored, so an end callback
        // arriving after completion changes nothing.
        when (status) {
            -1 -> {
                status = 0
                LoadingDialog.dismiss(mContext)
                backToPrevious()
            }
            1 -> {
                dialog?.cancel()
                dialog = null
                analysisBatteryUsageHabits()
                step = 3
                status = 3
            }
        }
    }

    private fun analysisBatteryHealthStatus() {
        // The first value is passed to the panel as the health level and the second as an optional
        // float that may be null.
        val healthStatus: Pair<Int, Float?> =
            BatteryStatusAnalysis.instance.getBatteryHealthStatus2()
        binding.rangePanelView.setBatteryHealthStatus(
            mContext,
            healthStatus.first,
            healthStatus.second
        )
    }

    /**
     * 设置电池电量
     */
    private fun setBatteryLevel(value: Int?) {
        // The analysis maps the SOC to a bucket. Bucket 0 shows no_value in white; 1 uses the
        // very-low colour, 2 to 4 the low colour and 5 the high colour. Those buckets show the raw
        // SOC through format_battery_life, so for example 45 is shown whatever its bucket. Any
        // other bucket leaves the text as it was.
        val batteryLevel = BatteryStatusAnalysis.instance.getBatteryLevel(value)
        when (batteryLevel) {
            0 -> {
                binding.tvBatteryLevel.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        com.jaltanex.lib.mvvm.R.color.white
                    )
                )
                binding.tvBatteryLevel.text = mContext.getString(R.string.no_value)
            }
            1 -> {
                binding.tvBatteryLevel.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.battery_level_very_low
                    )
                )
                binding.tvBatteryLevel.text =
                    mContext.getString(R.string.format_battery_life, value)
            }
            2, 3, 4 -> {
                binding.tvBatteryLevel.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.battery_level_low
                    )
                )
                binding.tvBatteryLevel.text =
                    mContext.getString(R.string.format_battery_life, value)
            }
            5 -> {
                binding.tvBatteryLevel.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.battery_level_high
                    )
                )
                binding.tvBatteryLevel.text =
                    mContext.getString(R.string.format_battery_life, value)
            }
        }
    }

    /**
     * 分析电池使用习惯
     */
    private fun analysisBatteryUsageHabits() {
        // 1 shows good, 2 average and 3 poor, each in its status colour; any other result shows
        // no_value in white.
        when (val batteryUsageHabits = BatteryStatusAnalysis.instance.getBatteryUsageHabits()) {
            1 -> {
                binding.tvUsageHabits.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.battery_status_excellent
                    )
                )
                binding.tvUsageHabits.text = getString(R.string.good)
            }
            2 -> {
                binding.tvUsageHabits.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.battery_status_average
                    )
                )
                binding.tvUsageHabits.text = getString(R.string.average)
            }
            3 -> {
                binding.tvUsageHabits.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.battery_status_poor
                    )
                )
                binding.tvUsageHabits.text = getString(R.string.poor)
            }
            else -> {
                binding.tvUsageHabits.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        com.jaltanex.lib.mvvm.R.color.white
                    )
                )
                binding.tvUsageHabits.text = getString(R.string.no_value)
            }
        }
        // A non-null note marks the battery abnormal and overwrites both texts. With a null note,
        // whatever the texts already hold stays, whether placeholders or vehicle_fault texts.
        val note = BatteryStatusAnalysis.instance.getNotes(mContext)
        if (null != note) {
            batteryAbnormal = true
            binding.tvNote.text = getString(
                R.string.format_note, note
            )
            binding.tvSuggest.text = getString(
                R.string.format_suggest,
                getString(R.string.please_identify_the_cause_as_soon_as_possible_to_avoid_a_safety_hazard)
            )
        }
    }

    /**
     * 发送开始读取电池状态数据命令
     */
    private fun startReadBatteryStatus() {
        // Earlier results are cleared so that the map and the derived values reflect only this
        // read.
        BatteryStatusAnalysis.instance.clear()
        val param = FaultScanParam()
        // The scan entry comes from the current vehicle's dtcXml; the non-null assertion throws if
        // no vehicle is selected.
        param.entry = UserMgr.instance.currentVehicle!!.dtcXml
        BatteryStatusAnalysis.instance.clear()
        sendMsg(BatteryStatusMsgHandler.MSG_START_READ, GsonUtils.toJson(src = param))
    }

    /**
     * 发送停止读取电池状态数据命令
     */
    private fun stopReadBatteryStatus() {
        // Status is set to -1 before the stop is sent, so the end callback that follows takes the
        // exit path instead of the completion path.
        status = -1
        val param = FaultScanParam()
        param.entry = UserMgr.instance.currentVehicle!!.dtcXml
        sendMsg(
            BatteryStatusMsgHandler.MSG_STOP_READ,
            GsonUtils.toJson(src = param)
        )
        LoadingDialog.show(mContext, R.string.exiting, false)
    }

    /**
     * 发送消息
     */
    private fun sendMsg(subMsg: Int, param: String? = null) {
        // Start and stop share the battery-status message id and are told apart only by subMsg;
        // the parameter is the JSON-serialised scan parameter.
        DiagProgram.instance.sendMsg(MsgId.MSG_NEV_BAT_STATUS, subMsg, param)
    }

    override fun onBackPressed(): Boolean {
        // Consumes the back key only while a read is running; in any other status the default back
        // handling proceeds.
        return if (status == 1) {
            showExitTips()
            true
        } else {
            false
        }
    }

    private fun showExitTips() {
        // The dialog is stored in the field so a finishing read can cancel it; confirming calls
        // exit, which starts the stop sequence.
        dialog = TopicDialog(mContext, DialogTopic.ASK)
            .setMessage(R.string.reading_battery_status_information_are_you_sure_to_exit)
            .setPositiveButtonListener {
                exit()
            }.also {
                it.show()
            }
    }

    private fun exit() {
        stopReadBatteryStatus()
    }

    override fun releaseView() {
        // Unregistering before the base release means later diagnostic callbacks no longer reach
        // this fragment's views.
        DiagProgram.instance.removeListener(this)
        super.releaseView()
    }
}
