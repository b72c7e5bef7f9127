/*
 * Shows a battery pack temperature report: a header of summary values and a five-column grid of
 * per-cell readings, both built from the temperature BatteryModuleData held in BatteryTestParam.
 * initData reads that data and creates the adapter. initView must run after it: it lays out the
 * grid, fills the header, passes the data to the adapter, sets isInit and registers for
 * test-manager callbacks. Each temperature reading then refreshes the header and the changed cell.
 * The max/min index methods repaint the cells involved. releaseView unregisters and clears isInit,
 * so the public update methods do nothing outside that window.
 */
package com.jaltanex.nev.battery.test.view.ui.smart_report

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.jaltanex.battery_test.data.BatteryModuleData
import com.jaltanex.battery_test.data.BatteryTestParam
import com.jaltanex.battery_test.service.BatteryTestDataListener
import com.jaltanex.battery_test.service.BatteryTestMgr
import com.jaltanex.diag.data.batry_test.BatteryData
import com.jaltanex.diag.data.batry_test.BatteryDataType
import com.jaltanex.diag.data.batry_test.BatteryModuleInfo
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.mvvm.tool.isItemVisible
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseViewBindingFragment
import com.jaltanex.lib.utils.unit_converter.UnitConverter
import com.jaltanex.lib.utils.unit_converter.UnitUtils
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentReportBatteryTmpBinding
import com.jaltanex.nev.battery.test.view.adapter.BatTmpReportAdapter
import com.jaltanex.nev.battery.test.view.decoration.ReportBatteryPackItemDecoration
import java.math.BigDecimal
import java.math.RoundingMode

class ReportBatteryTmpFragment : BaseViewBindingFragment<FragmentReportBatteryTmpBinding>(), BatteryTestDataListener {
    private lateinit var dataAdapter: BatTmpReportAdapter
    private var batteryModuleData: BatteryModuleData? = null
    /**
     * True only from the end of initView until releaseView. It guards the public methods that
     * touch binding or the adapter.
     */
    private var isInit = false
    /**
     * Read once when the fragment is created, so a later unit change does not reach an existing
     * instance.
     */
    private val sysUnit = DataStore.getUnit()

    override fun getLayoutId() = R.layout.fragment_report_battery_tmp

    override fun initData() {
        batteryModuleData = BatteryTestParam.get().temperatureData
        dataAdapter = BatTmpReportAdapter(mContext)
    }

    override fun initView() {
        binding.recyclerview.apply {
            isNestedScrollingEnabled = true
            overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
            layoutManager = GridLayoutManager(mContext, 5)
            addItemDecoration(ReportBatteryPackItemDecoration(mContext))
            adapter = dataAdapter
        }

        // The no-data view shows when the parent's status is not 3 and no temperature data exists.
        // If the parent is not a ReportBatteryPackFragment, the safe cast gives null, which is
        // never 3, so only the data check decides.
        if ((parentFragment as? ReportBatteryPackFragment)?.status != 3 &&
            !BatteryTestParam.get().hasTemperatureData()) {
            binding.content.visibility = View.GONE
            binding.tvNoData.visibility = View.VISIBLE
        }

        updateTemperatureHeader()
        dataAdapter.setBatteryModuleData(batteryModuleData)
        isInit = true

        // The listener is registered last, so no callback can notify the adapter before it has
        // been given the module data.
        BatteryTestMgr.get().addListener(this)
    }

    fun showReadFailedUi() {
        if (isInit) {
            binding.content.visibility = View.GONE
            binding.tvNoData.visibility = View.VISIBLE
        }
    }

    override fun onBatteryModuleInfo(param: BatteryModuleInfo?) {
        // Re-reads the data object so later header updates use the current one. The header itself
        // is refreshed only on the next temperature reading.
        batteryModuleData = BatteryTestParam.get().temperatureData
        dataAdapter.setBatteryModuleData(batteryModuleData)
    }

    override fun onBatteryTestData(param: BatteryData?) {
        if (!BatteryDataType.isTemperature(param)) {
            return
        }
        // The header is recomputed on every temperature reading, since any cell can change the
        // max, min and average.
        updateTemperatureHeader()
        // visible items get a partial-update payload, others a full rebind
        if (binding.recyclerview.isItemVisible(param!!.index)) {
            dataAdapter.notifyItemChanged(param.index, 257)
        } else {
            dataAdapter.notifyItemChanged(param.index)
        }
    }

    private fun updateTemperatureHeader() {
        batteryModuleData?.run {
            binding.numOfCells.setValue(dataCount.toString())
            if (maxItem != null) {
                binding.maximumCellTemperature.setValue(UnitConverter.convert(maxItem!!.value, unit, sysUnit))
            } else {
                binding.maximumCellTemperature.setValue(mContext.getString(R.string.no_value))
            }

            if (minItem != null) {
                binding.minimumCellTemperature.setValue(UnitConverter.convert(minItem!!.value, unit, sysUnit))
            } else {
                binding.minimumCellTemperature.setValue(mContext.getString(R.string.no_value))
            }
            binding.averageCellTemperature.setValue(UnitConverter.convert(average.toString(), unit, sysUnit, 2))

            if (maxItem != null && minItem != null) {
                // The deviation needs both a max and a min item; otherwise it shows no value.
                binding.temperatureDeviation.setValue(
                    // system unit 1 is imperial: a metric difference is scaled by 1.8
                    if (sysUnit == 1 && UnitUtils.isMetricTemperatureUnit(unit)) {
                        // A difference needs only the 1.8 scale factor, with no 32 offset. For
                        // example, 10 gives 18.00, shown as "18". 0.333 gives 0.5994, truncated
                        // down to "0.59".
                        val diffStr = BigDecimal(difference.toString()).multiply(BigDecimal("1.8"))
                            .setScale(2, RoundingMode.DOWN).stripTrailingZeros().toPlainString()
                        getString(R.string.format_battery_tmp, diffStr, getString(R.string.temperature_unit_imperial))
                    } else {
                        // In every other case, the raw difference is shown in the module's own
                        // unit without conversion.
                        getString(R.string.format_battery_tmp, difference.toString(), unit)
                    }
                )
            } else {
                binding.temperatureDeviation.setValue(getString(R.string.no_value))
            }

            // Indices are zero-based, with -1 meaning no item. They display one-based, so index 4
            // shows "5".
            binding.maxTemperatureLocation.setValue(if (maxItemIndex == -1) mContext.getString(R.string.no_value) else (maxItemIndex + 1).toString())
            binding.minTemperatureLocation.setValue(if (minItemIndex == -1) mContext.getString(R.string.no_value) else (minItemIndex + 1).toString())
        }
    }

    /**
     * Rebinds both the cell that lost the maximum and the cell that gained it. A negative index,
     * such as when no previous maximum exists, is skipped. Visible cells get a payload update and
     * off-screen ones get a full rebind.
     */
    fun onMaxTempIndexChanged(oldIndex: Int, newIndex: Int) {
        if (isInit) {
            if (oldIndex >= 0) {
                if (binding.recyclerview.isItemVisible(oldIndex)) {
                    dataAdapter.notifyItemChanged(oldIndex, 258)
                } else {
                    dataAdapter.notifyItemChanged(oldIndex)
                }
            }
            if (newIndex >= 0) {
                if (binding.recyclerview.isItemVisible(newIndex)) {
                    dataAdapter.notifyItemChanged(newIndex, 258)
                } else {
                    dataAdapter.notifyItemChanged(newIndex)
                }
            }
        }
    }

    /**
     * Same as onMaxTempIndexChanged, but for the cells losing and gaining the minimum.
     */
    fun onMinTempIndexChanged(oldIndex: Int, newIndex: Int) {
        if (isInit) {
            if (oldIndex >= 0) {
                if (binding.recyclerview.isItemVisible(oldIndex)) {
                    dataAdapter.notifyItemChanged(oldIndex, 258)
                } else {
                    dataAdapter.notifyItemChanged(oldIndex)
                }
            }
            if (newIndex >= 0) {
                if (binding.recyclerview.isItemVisible(newIndex)) {
                    dataAdapter.notifyItemChanged(newIndex, 258)
                } else {
                    dataAdapter.notifyItemChanged(newIndex)
                }
            }
        }
    }

    override fun releaseView() {
        // The listener is removed before the view is released, so no callback reaches the binding
        // afterwards.
        BatteryTestMgr.get().removeListener(this)
        isInit = false
        super.releaseView()
    }
}
