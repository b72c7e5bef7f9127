/*
 * Shows the download status of each report row, driven by the state and progress of the report's
 * task. Full binds and partial binds carrying the UPDATE_DOWNLOAD_PROGRESS payload both go through
 * setDownloadState, so progress can refresh a row without a full rebind. cancel sets state 6 on
 * every report still in its downloading state and then redraws the list, so each of those rows
 * shows the cancelled text.
 */
package com.jaltanex.nev.battery.test.view.adapter

import android.content.Context
import android.view.View
import com.jaltanex.lib.mvvm.view.adapter.BaseViewBindingAdapter
import com.jaltanex.lib.mvvm.view.adapter.holder.ViewBindingHolder
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.ItemReportDownloadBinding
import com.jaltanex.nev.battery.test.db.entity.Report

class ReportDownloadAdapter(
    private val context: Context
) : BaseViewBindingAdapter<Report, ItemReportDownloadBinding>() {
    companion object {
        /**
         * Payload passed with notifyItemChanged to refresh only a row's download status.
         */
        const val UPDATE_DOWNLOAD_PROGRESS = 101
    }

    override fun convert(
        holder: ViewBindingHolder<ItemReportDownloadBinding>,
        position: Int,
        item: Report
    ) {
        setDownloadState(holder.binding, item)
    }

    override fun convert(
        holder: ViewBindingHolder<ItemReportDownloadBinding>,
        position: Int,
        item: Report,
        payloads: List<Any>
    ) {
        payloads.forEach {
            when (it) {
                // Payload values other than this one are ignored, and the row stays as it is.
                UPDATE_DOWNLOAD_PROGRESS -> setDownloadState(holder.binding, item)
            }
        }
    }

    private fun setDownloadState(binding: ItemReportDownloadBinding, item: Report) {
        val state = item.task?.state
        // A null task or any state not listed here leaves the row's views untouched, so a recycled
        // row keeps whatever it last showed.
        when {
            state != null && state == -2 -> {
                binding.progressBar.visibility = View.GONE
                binding.tvState.text = context.getString(R.string.download_failed)
                binding.tvState.visibility = View.VISIBLE
            }

            state != null && state == 0 -> {
                binding.progressBar.visibility = View.GONE
                binding.tvState.text = context.getString(R.string.download_successful)
                binding.tvState.visibility = View.VISIBLE
            }

            state != null &&
                    (state == 1
                            || state == 2
                            || state == 5) -> {
                // Text and bar are swapped only the first time this state is entered, so later
                // progress updates only set the progress value.
                if (binding.progressBar.visibility != View.VISIBLE) {
                    binding.tvState.visibility = View.GONE
                    binding.progressBar.visibility = View.VISIBLE
                }
                binding.progressBar.progress = item.task!!.progress
            }

            state != null && state == 6 -> {
                binding.progressBar.visibility = View.GONE
                binding.tvState.text = context.getString(R.string.cancelled)
                binding.tvState.visibility = View.VISIBLE
            }
        }
    }

    fun cancel() {
        list.forEach {
            if (it.inDowningState()) {
                // 6 is the value that the cancelled branch of setDownloadState checks for.
                it.task!!.state = 6
            }
        }
        notifyDataSetChanged()
    }
}
