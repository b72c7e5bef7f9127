/*
 * Shows per-module temperatures in a five-column grid. Position 0 is a full-width header row, and
 * each module sits at adapter position index + 1. initView uses the lateinit adapter created in
 * initData, so initData must run first. After attaching the adapter, initView subscribes to
 * BatteryTestMgr. Each temperature record refreshes the header and its module cell, and the
 * max/min index callbacks rebind the cells losing and gaining an extreme. Visible rows receive a
 * payload notification, while off-screen rows get a plain notifyItemChanged.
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
import com.jaltanex.nev.battery.test.databinding.FragmentBatteryTemperatureBinding
import com.jaltanex.nev.battery.test.view.adapter.BatteryTemperatureAdapter
import com.jaltanex.nev.battery.test.view.decoration.BatteryPackItemDecoration

class BatteryTemperatureFragment : BaseViewBindingFragment<FragmentBatteryTemperatureBinding>(), BatteryTestDataListener {
    
    private var batteryModuleData: BatteryModuleData? = null
    
    private lateinit var dataAdapter: BatteryTemperatureAdapter
    
    /**
     * Guards the two public index callbacks, which can be called before initView or after
     * releaseView.
     */
    private var isInit = false
    override fun getLayoutId(): Int {
        return R.layout.fragment_battery_temperature
    }
    
    override fun initData() {
        batteryModuleData = BatteryTestParam.get().getTemperatureData()
        dataAdapter = BatteryTemperatureAdapter(mContext)
    }
    
    override fun initView() {
        val manager = GridLayoutManager(mContext, SPAN_COUNT)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The header takes all five spans, so it sits alone on the first row and the
                // modules follow five per row.
                if (position == 0) {
                    return SPAN_COUNT
                }
                return 1
            }
        }
        
        binding.recyclerview.run {
            setHasFixedSize(true)
            layoutManager = manager
            addItemDecoration(BatteryPackItemDecoration(mContext))
            adapter = dataAdapter
        }
        
        dataAdapter.setBatteryModuleData(batteryModuleData)
        
        isInit = true
        
        BatteryTestMgr.get().addListener(this)
    }
    
    override fun onBatteryTestData(param: BatteryData?) {
        // Records of any other type leave the grid untouched.
        if (!BatteryDataType.isTemperature(param)) {
            return
        }
        
        // The header is refreshed on every temperature record. If it is visible it gets payload
        // 256, otherwise a full rebind.
        if (binding.recyclerview.isItemVisible(0)) {
            dataAdapter.notifyItemChanged(0, 256)
        } else {
            dataAdapter.notifyItemChanged(0)
        }
        
        // The header shift means module index 3 maps to adapter position 4.
        if (binding.recyclerview.isItemVisible(param!!.index + 1)) {
            dataAdapter.notifyItemChanged(param.index + 1, 257)
        } else {
            dataAdapter.notifyItemChanged(param.index + 1)
        }
    }
    
    fun onMaxTempIndexChanged(old: Int, newIndex: Int) {
        if (!isInit) {
            return
        }
        
        // A negative index means no cell held or now holds the extreme, so that side is skipped.
        // Otherwise both the previous and the new cell are rebound with payload 258.
        if (old >= 0) {
            if (binding.recyclerview.isItemVisible(old + 1)) {
                dataAdapter.notifyItemChanged(old + 1, 258)
            } else {
                dataAdapter.notifyItemChanged(old + 1)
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
    
    /**
     * Same update pattern as the maximum callback, including payload 258.
     */
    fun onMinTempIndexChanged(old: Int, newIndex: Int) {
        if (!isInit) {
            return
        }
        
        if (old >= 0) {
            if (binding.recyclerview.isItemVisible(old + 1)) {
                dataAdapter.notifyItemChanged(old + 1, 258)
            } else {
                dataAdapter.notifyItemChanged(old + 1)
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
    
    override fun releaseView() {
        // Cleared first so index callbacks arriving during teardown do nothing.
        isInit = false
        BatteryTestMgr.get().removeListener(this)
        super.releaseView()
    }
    
    companion object {
        
        private const val SPAN_COUNT = 5
        
    }
    
}
