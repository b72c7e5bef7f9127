/*
 * Shows each string of the list as the text of the name view in its row layout, with no formatting
 * or click handling.
 */
package com.jaltanex.nev.battery.test.view.adapter

import android.widget.TextView
import com.jaltanex.lib.mvvm.view.adapter.BaseRVAdapter
import com.jaltanex.lib.mvvm.view.adapter.holder.BaseViewHolder
import com.jaltanex.nev.battery.test.R

/**
 * 能耗单位换算弹框里的一行
 */
class EnergyUnitConverterAdapter : BaseRVAdapter<String, BaseViewHolder>() {

    override fun getItemLayoutId(viewType: Int): Int = R.layout.item_energy_unit_converter

    override fun convert(holder: BaseViewHolder, position: Int, item: String) {
        // The !! throws NullPointerException if the row layout has no view with this id.
        holder.itemView.findViewById<TextView>(R.id.name)!!.text = item
    }
}
