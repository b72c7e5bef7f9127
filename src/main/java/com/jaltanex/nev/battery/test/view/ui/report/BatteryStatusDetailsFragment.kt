/*
 * Shows one report's battery status. The parent ReportDetailsFragment's battery status records are
 * keyed into a map and published on the BatteryStatusAnalysis singleton, and they then drive the
 * battery level, fault condition, health panel, usage habits and note texts. initView first fills
 * the note and suggestion with a no-value placeholder and subscribes to the "vehicle_fault" bus
 * event. lazyLoad then fills the views and may set batteryAbnormal, which decides the wording a
 * later fault event shows. releaseView empties the shared map and detaches it from the singleton.
 */
package com.jaltanex.nev.battery.test.view.ui.report

import androidx.core.content.ContextCompat
import com.jaltanex.lib.mvvm.tool.FlowBus
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseViewBindingFragment
import com.jaltanex.lib.utils.StringUtils
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.battery_analysis.BatteryStatusAnalysis
import com.jaltanex.nev.battery.test.databinding.FragmentReportBatteryStatusBinding
import com.jaltanex.nev.battery.test.db.entity.ReportBatteryStatus
import java.util.LinkedHashMap

class BatteryStatusDetailsFragment : BaseViewBindingFragment<FragmentReportBatteryStatusBinding>() {
    /**
     * Set only when getNotes returns a note and never reset here. The "vehicle_fault" handler
     * reads it, so a fault event that arrives before lazyLoad has run always gets the plain fault
     * wording.
     */
    private var batteryAbnormal = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_report_battery_status
    }

    override fun initView() {
        // These placeholders stay visible unless a note is found in lazyLoad or a fault event
        // arrives.
        binding.tvNote.text = getString(R.string.format_note, getString(R.string.no_value))
        binding.tvSuggest.text = getString(R.string.format_suggest, getString(R.string.no_value))
        // Bound to viewLifecycleOwner, so the handler lives only as long as the fragment's view.
        // The Boolean payload is not read; only batteryAbnormal chooses which pair of texts is
        // shown.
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
                    binding.tvNote.text = getString(
                        R.string.format_note,
                        getString(R.string.your_vehicle_has_a_fault)
                    )
                    binding.tvSuggest.text = getString(
                        R.string.format_suggest, getString(
                            R.string.please_clear_the_fault_code_as_soon_as_possible_to_protect_the_vehicle
                        )
                    )
                }
            }
    }

    override fun lazyLoad() {
        // A hard cast, so a parent of any other type throws ClassCastException. A null
        // reportDataDb or a null list leaves the map empty.
        val fragment: ReportDetailsFragment = parentFragment as ReportDetailsFragment
        val batteryStatusData = fragment.reportDataDb?.getBatteryStatusData()
        // A LinkedHashMap keeps record order for fillSoc. Records with a null key are dropped, and
        // a repeated key keeps its first position but takes the later record as its value.
        val map = LinkedHashMap<String, ReportBatteryStatus>()
        batteryStatusData?.forEach {
            it.key?.let { key -> map[key] = it }
        }
        // Published before fillSoc and the analysis calls run, and undone in releaseView.
        BatteryStatusAnalysis.getInstance().reportMap = map
        fillSoc(map)
        analysisBatteryUsageHabits()
    }

    /**
     * Handles keys one by one in map order and ignores any key other than SOC, BATERR, CBC and
     * FBC. A report that has both CBC and FBC redraws the health panel twice.
     */
    private fun fillSoc(map: Map<String, ReportBatteryStatus>?) {
        map?.forEach {
            when (it.key) {
                "SOC" -> setBatteryLevel(StringUtils.parseIntOrNull(it.value.value))
                "BATERR" -> {
                    // A parsed code of 0 gets the excellent colour, and any other number gets the
                    // average colour, with the number itself shown. For example, "3" shows 3 in
                    // the average colour.
                    StringUtils.parseIntOrNull(it.value.value)?.let { value ->
                        if (value == 0) {
                            binding.tvFaultCondition.setTextColor(
                                ContextCompat.getColor(
                                    mContext,
                                    R.color.battery_status_excellent
                                )
                            )
                            binding.tvFaultCondition.text = value.toString()
                        } else {
                            binding.tvFaultCondition.setTextColor(
                                ContextCompat.getColor(
                                    mContext,
                                    R.color.battery_status_average
                                )
                            )
                            binding.tvFaultCondition.text = value.toString()
                        }
                    } ?: run {
                        // A BATERR value that is missing or not an integer falls back to white and
                        // the no-value text.
                        binding.tvFaultCondition.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                com.jaltanex.lib.mvvm.R.color.white
                            )
                        )
                        binding.tvFaultCondition.text = getString(R.string.no_value)
                    }
                }
                "CBC", "FBC" -> analysisBatteryHealthStatus()
            }
        }
    }

    /**
     * 分析电池健康状态
     */
    private fun analysisBatteryHealthStatus() {
        // The first part of the returned pair is converted with toInt for the panel, and the
        // second part is passed on unchanged.
        val batteryHealthStatus = BatteryStatusAnalysis.getInstance()
            .getBatteryHealthStatus2(true)
        binding.rangePanelView.setBatteryHealthStatus(
            mContext,
            batteryHealthStatus.first.toInt(),
            batteryHealthStatus.second
        )
    }

    /**
     * 设置电池寿命
     */
    private fun setBatteryLevel(value: Int?) {
        // A null SOC is passed to getBatteryLevel as well. Results 0 to 5 are handled, and any
        // other result leaves the text and colour as they were.
        when (BatteryStatusAnalysis.getInstance().getBatteryLevel(value)) {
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
            // Levels 2 to 4 share one colour. For levels 1 to 5 the text shows the SOC value
            // itself, not the level.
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
        // Results 1, 2 and 3 map to good, average and poor, and any other result shows the
        // no-value text in white.
        when (BatteryStatusAnalysis.getInstance().getBatteryUsageHabits(true)) {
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
        // Runs after the habits text is set. A non-null note replaces both placeholders and marks
        // the battery abnormal for later fault events; a null note leaves the texts and the flag
        // untouched.
        BatteryStatusAnalysis
            .getInstance()
            .getNotes(mContext, true)?.let {
                batteryAbnormal = true
                binding.tvNote.text = getString(R.string.format_note, it)
                binding.tvSuggest.text = getString(
                    R.string.format_suggest, getString(
                        R.string.please_identify_the_cause_as_soon_as_possible_to_avoid_a_safety_hazard
                    )
                )
            }
    }

    override fun releaseView() {
        // The map instance is cleared before the reference is nulled, so anything else still
        // holding the same instance sees it empty. The base release runs last.
        val map = BatteryStatusAnalysis.getInstance().reportMap
        map?.clear()
        BatteryStatusAnalysis.getInstance().reportMap = null
        super.releaseView()
    }
}
