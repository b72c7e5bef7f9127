/*
 * Displays per-cell voltages in a five-column grid whose first item is a full-width header, so
 * cell data index n sits at adapter position n + 1. initData takes the module data from
 * BatteryTestParam and builds the adapter. initView then sets up the grid, passes the data to the
 * adapter, marks the fragment ready and subscribes to BatteryTestMgr. Each voltage reading
 * refreshes the header and the matching cell. The max/min index callbacks refresh both the
 * previous and the new cell. releaseView clears the ready flag and unsubscribes.
 */
package com.jaltanex.nev.battery.test.view.ui.battery_testing

import androidx.recyclerview.widget.GridLayoutManager
import com.jaltanex.battery_test.data.BatteryModuleData
import com.jaltanex.battery_test.data.BatteryTestParam
import com.jaltanex.battery_test.service.BatteryTestDataListener
import com.jaltanex.battery_test.service.BatteryTestMgr
import com.jaltanex.diag.data.batry_test.BatteryData
import com.jaltanex.diag.data.batry_test.BatteryDataType
import com.jaltanex.lib.mvvm.tool.isItemVisible
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseViewBindingFragment
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentBatteryVoltageBinding
import com.jaltanex.nev.battery.test.view.adapter.BatteryVoltageAdapter
import com.jaltanex.nev.battery.test.view.decoration.BatteryPackItemDecoration

class BatteryVoltageFragment : BaseViewBindingFragment<FragmentBatteryVoltageBinding>(), BatteryTestDataListener {
    companion object {
        private const val SPAN_COUNT = 5
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_battery_voltage
    }

    /**
     * True only between initView and releaseView. The index-change callbacks check it so they
     * never touch binding or the adapter outside that window.
     */
    private var isInit = false
    private var batteryModuleData: BatteryModuleData? = null
    private lateinit var dataAdapter: BatteryVoltageAdapter

    override fun initData() {
        batteryModuleData = BatteryTestParam.get().voltageData
        dataAdapter = BatteryVoltageAdapter(mContext)
    }

    override fun initView() {
        binding.recyclerview.apply {
            setHasFixedSize(true)
            val gridLayoutManager = GridLayoutManager(mContext, SPAN_COUNT)
            // 自定义SpanSizeLookup，用于指定某一个item占用所有列的空间。（即独占一行）
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Position 0 spans all five columns, so the header fills its own row and, for
                // example, positions 1 to 5 form the next row.
                override fun getSpanSize(i: Int): Int {
                    return if (i == 0) SPAN_COUNT else 1
                }
            }
            layoutManager = gridLayoutManager
            // 添加分割线
            addItemDecoration(BatteryPackItemDecoration(mContext))
            adapter = dataAdapter
        }
        dataAdapter.setBatteryModuleData(batteryModuleData)
        isInit = true
        BatteryTestMgr.get().addListener(this)
    }

    override fun onBatteryTestData(data: BatteryData?) {
        // Readings that are not voltage data are ignored.
        if (!BatteryDataType.isVoltage(data)) {
            return
        }
        // Visible items get a partial update with a payload, others a full rebind
        var needToScrollToBottom = binding.recyclerview.isItemVisible(0)
        // The header at position 0 is refreshed on every voltage reading, then the cell at
        // data.index + 1; for index 4 that is position 5.
        if (needToScrollToBottom) {
            dataAdapter.notifyItemChanged(0, 256)
        } else {
            dataAdapter.notifyItemChanged(0)
        }
        // The flag is reused only as a visibility check for the cell item, with 257 as its payload
        // instead of the header's 256.
        needToScrollToBottom = binding.recyclerview.isItemVisible(data!!.index + 1)
        if (needToScrollToBottom) {
            dataAdapter.notifyItemChanged(data.index + 1, 257)
        } else {
            dataAdapter.notifyItemChanged(data.index + 1)
        }
    }

    /**
     * 最高电压索引变化
     */
    fun onMaxVolIndexChanged(oldIndex: Int, newIndex: Int) {
        // Both positions are redrawn so the previous and the new highest cell each reflect the
        // change. A negative index skips its side, so old -1 and new 7 notify only position 8.
        // Visible cells get payload 258, others a full rebind.
        if (isInit) {
            if (oldIndex >= 0) {
                if (binding.recyclerview.isItemVisible(oldIndex + 1)) {
                    dataAdapter.notifyItemChanged(oldIndex + 1, 258)
                } else {
                    dataAdapter.notifyItemChanged(oldIndex + 1)
                }
            }
            if (newIndex >= 0) {
                if (binding.recyclerview.isItemVisible(newIndex + 1)) {
                    dataAdapter.notifyItemChanged(newIndex + 1, 258)
                } else {
                    dataAdapter.notifyItemChanged(newIndex + 1)
                }
            }
        }
    }

    /**
     * 最低电压发生变化
     */
    fun onMinVolIndexChanged(oldIndex: Int, newIndex: Int) {
        // Follows the same pattern as onMaxVolIndexChanged and sends the same 258 payload to
        // visible cells.
        if (isInit) {
            if (oldIndex >= 0) {
                if (binding.recyclerview.isItemVisible(oldIndex + 1)) {
                    dataAdapter.notifyItemChanged(oldIndex + 1, 258)
                } else {
                    dataAdapter.notifyItemChanged(oldIndex + 1)
                }
            }
            if (newIndex >= 0) {
                if (binding.recyclerview.isItemVisible(newIndex + 1)) {
                    dataAdapter.notifyItemChanged(newIndex + 1, 258)
                } else {
                    dataAdapter.notifyItemChanged(newIndex + 1)
                }
            }
        }
    }

    override fun releaseView() {
        isInit = false
        // Unsubscribes before the base release, so later readings no longer reach this fragment.
        BatteryTestMgr.get().removeListener(this)
        super.releaseView()
    }
}
