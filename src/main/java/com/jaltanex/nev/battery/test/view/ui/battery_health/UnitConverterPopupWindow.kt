/*
 * Shows the strings it is given as rows in a popup list, using a fixed width passed in by the
 * caller. The list is bound to the adapter once, during construction.
 */
package com.jaltanex.nev.battery.test.view.ui.battery_health

import android.content.Context
import com.jaltanex.lib.mvvm.view.popup.BasePopupWindow
import com.jaltanex.nev.battery.test.databinding.UnitConverterPopupWindowBinding
import com.jaltanex.nev.battery.test.view.adapter.EnergyUnitConverterAdapter

/*
 * 能耗单位换算弹框
 */
class UnitConverterPopupWindow(
    context: Context,
    width: Int,
    val data: List<String>
): BasePopupWindow<UnitConverterPopupWindowBinding>(context, width) {

    init {
        initView()
    }

    private fun initView() {
        val adapter = EnergyUnitConverterAdapter()
        binding.recyclerview.adapter = adapter
        adapter.setList(data)
    }
}
