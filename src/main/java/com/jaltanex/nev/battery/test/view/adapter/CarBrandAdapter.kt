/*
 * Lists car models with layout item_car_brand and shows only each CarBrand's name.
 */
package com.jaltanex.nev.battery.test.view.adapter

import android.widget.TextView
import com.jaltanex.lib.mvvm.view.adapter.BaseRVAdapter
import com.jaltanex.lib.mvvm.view.adapter.holder.BaseViewHolder
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.db.entity.CarBrand

/**
 * 车型分组下的车型列表
 */
class CarBrandAdapter : BaseRVAdapter<CarBrand, BaseViewHolder>() {

    override fun getItemLayoutId(viewType: Int): Int = R.layout.item_car_brand

    override fun convert(holder: BaseViewHolder, position: Int, item: CarBrand) {
        // The view is looked up by id on every bind, and the !! throws if the layout has no
        // TextView with id name; a null name shows as empty text.
        holder.itemView.findViewById<TextView>(R.id.name)!!.text = item.name
    }
}
