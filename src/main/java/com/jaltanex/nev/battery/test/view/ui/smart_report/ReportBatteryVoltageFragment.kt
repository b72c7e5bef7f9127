/*
 * Shows a five-column grid of per-cell voltages under a header of summary figures, all read from
 * the BatteryModuleData held by BatteryTestParam. initData must run before initView, because
 * initView attaches the adapter that initData creates and fills the header from the data it
 * fetched. Live changes come from BatteryTestMgr: a module-info event swaps in fresh module data,
 * and each voltage reading refreshes the header and rebinds one grid row. The public methods
 * onMaxVolIndexChanged, onMinVolIndexChanged and showReadFailedUi act only while isInit is set.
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
import com.jaltanex.lib.mvvm.tool.isItemVisible
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseViewBindingFragment
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentReportBatteryVoltageBinding
import com.jaltanex.nev.battery.test.view.adapter.BatVolReportAdapter
import com.jaltanex.nev.battery.test.view.decoration.ReportBatteryPackItemDecoration

class ReportBatteryVoltageFragment : BaseViewBindingFragment<FragmentReportBatteryVoltageBinding>(),
    BatteryTestDataListener {

    private lateinit var dataAdapter: BatVolReportAdapter
    /**
     * Null until initData runs; while it is null, updateVoltageHeader leaves the header untouched.
     */
    private var batteryModuleData: BatteryModuleData? = null

    private var isInit = false


    override fun getLayoutId(): Int {
        return R.layout.fragment_report_battery_voltage
    }

    override fun initData() {
        batteryModuleData =
            BatteryTestParam.get().voltageData
        dataAdapter = BatVolReportAdapter(mContext)
    }

    override fun initView() {
        binding.recyclerview.apply {
            isNestedScrollingEnabled = true
            overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
            layoutManager = GridLayoutManager(mContext, 5)
            addItemDecoration(ReportBatteryPackItemDecoration(mContext))
            adapter = dataAdapter
            dataAdapter.setBatteryModuleData(batteryModuleData)
        }
        // Data that came before this view was made is shown too, not only data that comes later.
        updateVoltageHeader()
        isInit = true
        // Requires the parent to be a ReportBatteryPackFragment, or this cast throws; when the
        // parent's flag says there is no voltage data, the grid is hidden behind the no-data view.
        if ((parentFragment as ReportBatteryPackFragment).noBatteryVolData) {
            binding.content.visibility = View.GONE
            binding.tvNoData.visibility = View.VISIBLE
        }
        BatteryTestMgr.get().addListener(this)
    }

    fun showReadFailedUi(){
        if (isInit){
            binding.content.visibility = View.GONE
            binding.tvNoData.visibility = View.VISIBLE
        }
    }

    override fun onBatteryModuleInfo(param: BatteryModuleInfo?) {
        // Fetched again rather than kept, so both the adapter and the header read whatever object
        // BatteryTestParam holds now.
        batteryModuleData = BatteryTestParam.get().voltageData
        dataAdapter.setBatteryModuleData(batteryModuleData)
    }

    override fun onBatteryTestData(param: BatteryData?) {
        if (!BatteryDataType.isVoltage(param)) {
            return
        }

        updateVoltageHeader()
        // Rows on screen get a payload so the adapter can do a partial rebind; rows off screen get
        // a plain change notice and rebind fully when next shown. The reading's index is used
        // directly as the grid position.
        if (binding.recyclerview.isItemVisible(param!!.index)) {
            dataAdapter.notifyItemChanged(param.index, 257)//更新参数
        } else {
            dataAdapter.notifyItemChanged(param.index)//更新参数
        }
    }

    private fun updateVoltageHeader() {
        batteryModuleData?.let {
            binding.apply {
                numOfCells.setValue(it.dataCount.toString())
                maximumCellVoltage.setValue(it.maxVU)
                minimumCellVoltage.setValue(it.minVU)
                averageCellVoltage.setValue(it.getAverageUV())
                voltageDeviation.setValue(it.getDifferenceUV())
                // Indices are zero-based and -1 means none yet, so a maximum at index 0 shows as
                // "1" and -1 shows the no_value string.
                maxVoltageLocation.setValue(
                    if (it.maxItemIndex == -1)
                        mContext.getString(R.string.no_value)
                    else (it.maxItemIndex + 1).toString()
                )
                minVoltageLocation.setValue(
                    if (it.minItemIndex == -1)
                        mContext.getString(R.string.no_value)
                    else (it.minItemIndex + 1).toString()
                )
                totalBatteryVoltage.setValue(it.totalUV)
            }
        }
    }

    /**
     * Rebinds both the row that lost the maximum and the row that gained it, so the marker moves.
     * A negative index, such as when there was no earlier maximum, is skipped. Returns early
     * before initView or after releaseView, when the grid is not set up.
     */
    fun onMaxVolIndexChanged(oldIndex: Int, newIndex: Int) {
        if (!isInit) {
            return
        }
        if (oldIndex >= 0) {
            if (binding.recyclerview.isItemVisible(oldIndex)) {
                dataAdapter.notifyItemChanged(oldIndex, 258)//更新数据
            } else {
                dataAdapter.notifyItemChanged(oldIndex)//更新数据
            }
        }
        if (newIndex >= 0) {
            if (binding.recyclerview.isItemVisible(newIndex)) {
                dataAdapter.notifyItemChanged(newIndex, 258)//更新数据
            } else {
                dataAdapter.notifyItemChanged(newIndex)//更新数据
            }
        }
    }

    /**
     * Same as onMaxVolIndexChanged, but for the rows losing and gaining the minimum voltage.
     */
    fun onMinVolIndexChanged(oldIndex: Int, newIndex: Int) {
        if (!isInit) {
            return
        }
        if (oldIndex >= 0) {
            if (binding.recyclerview.isItemVisible(oldIndex)) {
                dataAdapter.notifyItemChanged(oldIndex, 258)//更新数据
            } else {
                dataAdapter.notifyItemChanged(oldIndex)//更新数据
            }
        }
        if (newIndex >= 0) {
            if (binding.recyclerview.isItemVisible(newIndex)) {
                dataAdapter.notifyItemChanged(newIndex, 258)//更新数据
            } else (
                    dataAdapter.notifyItemChanged(newIndex)//更新数据
                    )
        }
    }

    override fun releaseView() {
        // Cleared before unregistering and before super.releaseView, so the public index callbacks
        // and showReadFailedUi stop touching the binding.
        isInit = false
        BatteryTestMgr.get().removeListener(this)
        super.releaseView()
    }

}
