/*
 * Lists cloud reports with a tick image per row and keeps the ticked rows in sparseArr, keyed by
 * adapter position and holding each report's serverId. A row click toggles that row's key and
 * sends payload 1 or 2, so the payload convert redraws only the tick image. Select-all fills or
 * empties the map and rebinds every row through the full convert. isAllSelected and
 * getSelectedReports both read the map, and clear() empties it along with the list.
 */
package com.jaltanex.nev.battery.test.view.adapter

import android.content.Context
import android.view.View

import androidx.collection.SparseArrayCompat
import androidx.collection.forEach

import com.jaltanex.lib.mvvm.view.adapter.BaseViewBindingAdapter
import com.jaltanex.lib.mvvm.view.adapter.holder.ViewBindingHolder
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.ItemCloudReportBinding
import com.jaltanex.nev.battery.test.db.entity.Report

import java.util.ArrayList

class CloudReportAdapter(private val context: Context)
    : BaseViewBindingAdapter<Report, ItemCloudReportBinding>() {

    /*定义全选状态*/
    val isAllSelected: Boolean
        get() = itemCount > 0 && itemCount == sparseArr.size()

    /**
     * Keys are positions and values are serverIds. isAllSelected compares the map's size with
     * itemCount: 3 items with 3 keys reads as all selected, and an empty list never does.
     */
    val sparseArr = SparseArrayCompat<Long>()

    fun onSelectedAllStateChanged(flag: Boolean) {
        if (flag) {
            // Every index is put, so afterwards the size equals itemCount and isAllSelected
            // becomes true for a non-empty list.
            list.forEachIndexed { index, report ->
                sparseArr.put(index, report.serverId)
            }
        } else {
            sparseArr.clear()
        }
        // This is a full rebind, so each row's tick is redrawn from the map.
        notifyDataSetChanged()
    }

    fun getSelectedReports(): List<Report> {
        if (sparseArr.size() == 0) {
            return emptyList()
        }
        val arr = ArrayList<Report>()
        // Only the keys are used, and each one is looked up again in the current list.
        // SparseArrayCompat iterates in ascending key order, so the result follows list order.
        sparseArr.forEach { key, value ->
            arr.add(getItem(key)!!)
        }
        return arr
    }

    override fun clear() {
        // The selection is emptied before the list is, so no positions are left over for the next
        // data set.
        sparseArr.clear()
        super.clear()
    }

    override fun convert(holder: ViewBindingHolder<ItemCloudReportBinding>, position: Int, item: Report) {
        holder.binding.run {
            setCheckState(this, sparseArr.containsKey(position))
            tvCreateTime.text = item.startTime    // 只需要显示开始时间
        }
    }

    override fun convert(
        holder: ViewBindingHolder<ItemCloudReportBinding>,
        position: Int,
        item: Report,
        payloads: List<Any>
    ) {
        payloads.forEach {
            when (it) {
                // 1 and 2 are the codes that onItemClick sends for tick and untick. Any other
                // payload is ignored.
                1 -> setCheckState(holder.binding, true)

                2 -> setCheckState(holder.binding, false)
            }
        }
    }

    private fun setCheckState(binding: ItemCloudReportBinding, selected: Boolean) {
        binding.checkbox.setImageResource(if (selected) R.mipmap.ic_circle_checked else R.mipmap.ic_circle_unchecked)
    }

    override fun onItemClick(v: View, position: Int) {
        val item = getItem(position) ?: return
        if (sparseArr.containsKey(position).not()) {
            sparseArr.put(position, item.serverId)
            notifyItemChanged(position, 1)
        } else {
            sparseArr.remove(position)
            notifyItemChanged(position, 2)
        }
        // This runs after the map has changed, so anything that reads sparseArr during the call
        // sees the new selection.
        super.onItemClick(v, position)
    }
}
