/*
 * Shows one row per vehicle with its icon, name, local version, latest available version, and
 * either an upgrade button or a progress bar with status text. A full bind draws everything. A
 * partial bind with UPDATE_NEW_VER_INFO redraws only the latest-version part, and payload 5 reruns
 * the state handling. setUpgradeState drives the row from item.state. setProgressVisible switches
 * between the button and the progress area and uses the progress bar's visibility to record which
 * one is showing. setLatestVer always makes the button visible, so its calls are placed around
 * that switch.
 */
package com.jaltanex.nev.battery.test.view.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jaltanex.lib.diagnosis.passenger.db.entity.CarUpdateItem
import com.jaltanex.lib.mvvm.view.adapter.BaseViewBindingAdapter
import com.jaltanex.lib.mvvm.view.adapter.holder.ViewBindingHolder
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.ItemCarUpdateBinding
import com.jaltanex.nev.battery.test.tools.glide.GlideEngine

class CarUpdateAdapter(private val context: Context) :
    BaseViewBindingAdapter<CarUpdateItem, ItemCarUpdateBinding>() {

    companion object {
        /**
         * Payload for a partial rebind that redraws only the latest-version text and the button.
         */
        const val UPDATE_NEW_VER_INFO = 256
    }

    override fun convert(
        holder: ViewBindingHolder<ItemCarUpdateBinding>,
        position: Int,
        item: CarUpdateItem
    ) {
        // Glide keeps the decoded image in its disk cache, and ic_default_car is shown if loading
        // fails.
        GlideEngine.loadImage(
            obj = holder.itemView.context,
            model = item.iconUrl,
            type = 1,
            skipMemory = false,
            strategy = DiskCacheStrategy.RESOURCE,
            errorId = R.mipmap.ic_default_car,
            target = holder.binding.icon
        )
        holder.binding.apply {
            tvCarName.text = item.carName
            setLocalVer(tvLocalVer, item.localMaxVer)
            setLatestVer(this, item)
            setUpgradeState(this, item)
        }
    }

    override fun convert(
        holder: ViewBindingHolder<ItemCarUpdateBinding>,
        position: Int,
        item: CarUpdateItem,
        payloads: List<Any>
    ) {
        // Every payload is applied in order, and other payload values are ignored.
        for (o in payloads) {
            when (o) {
                UPDATE_NEW_VER_INFO -> {
                    setLatestVer(holder.binding, item)
                }
                // 5: upgrade state changed
                5 -> {
                    setUpgradeState(holder.binding, item)
                }
            }
        }
    }

    /**
     * A null version shows the no_version placeholder in the label color; a known version is shown
     * in green.
     */
    private fun setLocalVer(tv: TextView, localMaxVer: String?) {
        if (localMaxVer == null) {
            tv.text = context.getString(R.string.format_local_version, context.getString(R.string.no_version))
            tv.setTextColor(ContextCompat.getColor(context, com.jaltanex.lib.mvvm.R.color.label_text_color))
        } else {
            tv.text = context.getString(R.string.format_local_version, localMaxVer)
            tv.setTextColor(ContextCompat.getColor(context, com.jaltanex.lib.mvvm.R.color.text_green))
        }
    }

    /**
     * Sets the latest-version text and whether the button is enabled, and makes the button visible
     * in every case. A null newVer disables the button. A new data version takes priority over a
     * new dictionary version. With neither, the row reads as already latest and the button is
     * disabled.
     */
    private fun setLatestVer(binding: ItemCarUpdateBinding, item: CarUpdateItem) {
        if (item.newVer == null) {
            binding.tvLatestVer.text = context.getString(R.string.version_not_found)
            binding.btnUpgrade.run {
                visibility = View.VISIBLE
                isEnabled = false
            }
        } else {
            if (item.hasNewDataVer()) {
                binding.tvLatestVer.text = context.getString(R.string.format_latest_version, item.newVer)
                binding.btnUpgrade.run {
                    visibility = View.VISIBLE
                    isEnabled = true
                }
            }
            else if (item.hasNewDictVer()) {
                binding.tvLatestVer.text = context.getString(R.string.format_latest_dict_version, item.newDictVer)
                binding.btnUpgrade.run {
                    visibility = View.VISIBLE
                    isEnabled = true
                }
            }
            else {
                binding.tvLatestVer.text = context.getString(R.string.already_the_latest_version)
                binding.btnUpgrade.run {
                    visibility = View.VISIBLE
                    isEnabled = false
                }
            }
        }
    }

    /**
     * An unknown state leaves the row unchanged. States -4 to 0 and state 10 hide the progress
     * area and bring back the button. State 9 does the same and also redraws the local version.
     */
    private fun setUpgradeState(binding: ItemCarUpdateBinding, item: CarUpdateItem) {
        when (item.state) {
            -4, -3, -2, -1, 0 -> {
                setProgressVisible(binding, false)
                setLatestVer(binding, item)
            }
            // In each progress state, the latest version is refreshed only while the button is
            // still visible, that is, before the progress area appears. Once progress shows,
            // setProgressVisible returns early and would not hide a button that setLatestVer had
            // made visible again.
            1 -> {
                if (binding.btnUpgrade.visibility == View.VISIBLE) {
                    setLatestVer(binding, item)
                }
                setProgressVisible(binding, true)
                binding.tvState.text = context.getString(R.string.waiting_for_download)
            }
            2 -> {
                if (binding.btnUpgrade.visibility == View.VISIBLE) {
                    setLatestVer(binding, item)
                }
                setProgressVisible(binding, true)
                binding.tvState.text = context.getString(R.string.waiting_for_wifi)
            }
            3 -> {
                if (binding.btnUpgrade.visibility == View.VISIBLE) {
                    setLatestVer(binding, item)
                }
                setProgressVisible(binding, true)
                // For example, current 30 of total 120 gives 25, which is shown on the bar and in
                // the text.
                val progress = getProgress(item.current, item.total)
                binding.progressBar.progress = progress
                binding.tvState.text = context.getString(R.string.format_downloading, progress)
            }
            4 -> {
                if (binding.btnUpgrade.visibility == View.VISIBLE) {
                    setLatestVer(binding, item)
                }
                setProgressVisible(binding, true)
                // Installing starts at 0 without reading current or total.
                binding.progressBar.progress = 0
                binding.tvState.text = context.getString(R.string.format_installing, 0)
            }
            5 -> {
                if (binding.btnUpgrade.visibility == View.VISIBLE) {
                    setLatestVer(binding, item)
                }
                setProgressVisible(binding, true)
                val progress = getProgress(item.current, item.total)
                binding.progressBar.progress = progress
                binding.tvState.text = context.getString(R.string.format_installing, progress)
            }
            6 -> {
                if (binding.btnUpgrade.visibility == View.VISIBLE) {
                    setLatestVer(binding, item)
                }
                setProgressVisible(binding, true)
                val progress = getProgress(item.current, item.total)
                binding.progressBar.progress = progress
                binding.tvState.text = context.getString(R.string.format_downloading_dict, progress)
            }
            7 -> {
                if (binding.btnUpgrade.visibility == View.VISIBLE) {
                    setLatestVer(binding, item)
                }
                setProgressVisible(binding, true)
                binding.progressBar.progress = 0
                binding.tvState.text = context.getString(R.string.format_installing_dict, 0)
            }
            8 -> {
                if (binding.btnUpgrade.visibility == View.VISIBLE) {
                    setLatestVer(binding, item)
                }
                setProgressVisible(binding, true)
                val progress = getProgress(item.current, item.total)
                binding.progressBar.progress = progress
                binding.tvState.text = context.getString(R.string.format_installing_dict, progress)
            }
            9 -> {
                setProgressVisible(binding, false)
                setLocalVer(binding.tvLocalVer, item.localMaxVer)
                setLatestVer(binding, item)
            }
            10 -> {
                setProgressVisible(binding, false)
                setLatestVer(binding, item)
            }
        }
    }

    /**
     * Showing hides the button and shows the status text and the bar, and is skipped when the bar
     * is already visible. Hiding only acts while the bar is visible, so repeated calls in either
     * direction have no further effect.
     */
    private fun setProgressVisible(binding: ItemCarUpdateBinding, show: Boolean) {
        if (show) {
            if (binding.progressBar.visibility == View.VISIBLE) {
                return
            }
            binding.btnUpgrade.visibility = View.GONE
            binding.tvState.visibility = View.VISIBLE
            binding.progressBar.visibility = View.VISIBLE
        } else {
            if (binding.progressBar.visibility == View.VISIBLE) {
                binding.btnUpgrade.visibility = View.VISIBLE
                binding.tvState.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
            }
        }
    }

    /**
     * Computes current as a percentage of total, rounded down by integer division; a total of 0 or
     * less gives 0 instead of dividing by zero.
     */
    private fun getProgress(current: Long, total: Long) = if (total > 0) {
        (current * 100 / total).toInt()
    } else {
        0
    }

}
