/*
 * Lists saved reports with their creation time and a cloud button whose state follows the report's
 * upload task, plus a selection mode switched by isEdit. In edit mode, tapping a row that is not
 * in the upload queue toggles it in sparseArr and sends payload 1 or 2, so only the checkbox is
 * redrawn. UPDATE_UPLOAD_PROGRESS payloads redraw only the cloud button. Full binds read the
 * selection back from sparseArr, so a selection survives scrolling. Rows in the upload queue show
 * an unselectable icon and cannot be picked.
 */
package com.jaltanex.nev.battery.test.view.adapter

import android.content.Context
import android.view.View
import androidx.collection.SparseArrayCompat
import com.jaltanex.lib.mvvm.view.adapter.BaseViewBindingAdapter
import com.jaltanex.lib.mvvm.view.adapter.holder.ViewBindingHolder
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.ItemReportBinding
import com.jaltanex.nev.battery.test.db.entity.Report

class ReportListAdapter(private val context: Context) :
    BaseViewBindingAdapter<Report, ItemReportBinding>() {
    companion object {
        /**
         * Payload used to refresh only a row's cloud button during an upload.
         */
        const val UPDATE_UPLOAD_PROGRESS = 100
    }

    /**
     * Holds the selected rows, keyed by adapter position, with the report id as the value. Callers
     * read the selection through sparseArr.
     */
    val sparseArr = SparseArrayCompat<Int>()

    /**
     * Changing the value redraws every row so the checkboxes appear or disappear; setting the same
     * value again does nothing.
     */
    var isEdit = false
        set(value) {
            if (value != field) {
                notifyDataSetChanged()
                field = value
            }
        }

    override fun convert(
        holder: ViewBindingHolder<ItemReportBinding>,
        position: Int,
        item: Report
    ) {
        val binding = holder.binding
        if (isEdit) {
            binding.checkbox.visibility = View.VISIBLE
            val isChecked = sparseArr.containsKey(position)
            setCheckState(binding, item, isChecked)
        } else {
            binding.checkbox.visibility = View.GONE
        }
        binding.tvCreateTime.text = item.startTime
        setUploadState(holder.binding, item)
    }

    override fun convert(
        holder: ViewBindingHolder<ItemReportBinding>,
        position: Int,
        item: Report,
        payloads: List<Any>
    ) {
        payloads.forEach {
            when (it) {
                // 1 and 2 are the payloads that onItemClick sends for select and deselect.
                1 -> setCheckState(holder.binding, item, true)
                2 -> setCheckState(holder.binding, item, false)
                UPDATE_UPLOAD_PROGRESS -> setUploadState(holder.binding, item)
            }
        }
    }

    private fun setCheckState(binding: ItemReportBinding, item: Report, isChecked: Boolean) {
        // Queue membership takes priority over selection, so a queued report shows the
        // unselectable icon whether or not it is checked.
        if (item.inUploadQueue()) {
            binding.checkbox.setImageResource(R.mipmap.ic_circle_unselectable)
        } else {
            if (isChecked) {
                binding.checkbox.setImageResource(R.mipmap.ic_circle_checked)
            } else {
                binding.checkbox.setImageResource(R.mipmap.ic_circle_unchecked)
            }
        }
    }

    private fun setUploadState(binding: ItemReportBinding, item: Report) {
        val state: Int?
        val btnCloud = binding.btnCloud
        if (item.vehicleId == 0L) {
            // 车辆id为0时，则云按钮不可见
            btnCloud.visibility = View.GONE
            return
        } else {
            btnCloud.visibility = View.VISIBLE
        }

        // A non-zero serverId skips the task completely and sets the button to state 4.
        if (item.serverId == 0L) {
            if (item.task == null) {
                btnCloud.state = 0
                return
            } else {
                state = item.task?.state
            }

            // Task states 0 to 4 are copied onto the button directly, -1 falls back to state 0 as
            // a missing task does, and any other value leaves the button unchanged.
            when (state) {
                0 -> {
                    btnCloud.state = 0
                }

                1 -> {
                    btnCloud.state = 1
                }

                2 -> {
                    btnCloud.state = 2
                }

                3 -> {
                    // The state is set only when it changes, so repeated progress updates set only
                    // the progress.
                    if (btnCloud.state != 3) {
                        btnCloud.state = 3
                    }
                    btnCloud.progress = item.task!!.progress
                }

                4 -> {
                    btnCloud.state = 4
                }

                -1 -> {
                    btnCloud.state = 0
                }
            }
        } else {
            btnCloud.state = 4
        }
    }

    override fun onItemClick(v: View, position: Int) {
        val item = getItem(position) ?: return
        // Outside edit mode, or for a queued report, the click goes only to the base handler.
        if (isEdit && !item.inUploadQueue()) {
            if (!sparseArr.containsKey(position)) {
                sparseArr.put(position, item.id)
                notifyItemChanged(position, 1)
            } else {
                sparseArr.remove(position)
                notifyItemChanged(position, 2)
            }
        }

        // The base click handling runs on every click, after any selection change.
        super.onItemClick(v, position)
    }
}
