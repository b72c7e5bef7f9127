/*
 * Binds each ReportVehicle row with a circular thumbnail, its plate number, a brand/year line and
 * a check mark on the selected vehicle. The selection starts from UserMgr's current vehicle and is
 * held in currentVehicle. setSelection moves it by sending payload 2 to the old vehicle's rows and
 * payload 1 to the new row. The payload overload of convert only toggles the check mark, while the
 * full convert recomputes it from currentVehicle. Glide loads are cleared when a holder is
 * recycled.
 */
package com.jaltanex.nev.battery.test.view.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jaltanex.lib.mvvm.R
import com.jaltanex.lib.mvvm.view.adapter.BaseViewBindingAdapter
import com.jaltanex.lib.mvvm.view.adapter.holder.ViewBindingHolder
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.databinding.ItemVehicleBinding
import com.jaltanex.nev.battery.test.db.entity.ReportVehicle
import com.jaltanex.nev.battery.test.tools.glide.GlideApp
import com.jaltanex.nev.battery.test.tools.glide.GlideEngine

class VehicleListAdapter(private val context: Context) :
    BaseViewBindingAdapter<ReportVehicle, ItemVehicleBinding>() {

    /**
     * Read from UserMgr once, when the adapter is built; setSelection changes only this field and
     * does not write back to UserMgr.
     */
    var currentVehicle: ReportVehicle? = UserMgr.getInstance().currentVehicle
    /**
     * Shared by every bind and emptied with setLength(0) before each use, so binds must not run at
     * the same time.
     */
    private val stringBuilder = StringBuilder()

    fun setSelection(position: Int) {
        val listItem = getItem(position) ?: return
        val oldVehicle = currentVehicle
        // Choosing the already selected vehicle does nothing; vehicles are matched by vehicleId,
        // not by object identity.
        if (oldVehicle != null && listItem.vehicleId == oldVehicle.vehicleId) {
            return
        }
        if (oldVehicle != null) {
            // Payload 2 unchecks the previously selected rows
            list.forEachIndexed { index, vehicle ->
                if (oldVehicle.vehicleId == vehicle.vehicleId) {
                    notifyItemChanged(index, 2)
                }
            }
        }
        // Payload 1 checks the newly selected row
        notifyItemChanged(position, 1)
        // Assigned last, so the early returns above leave the selection as it was.
        currentVehicle = listItem
    }

    override fun convert(
        holder: ViewBindingHolder<ItemVehicleBinding>,
        position: Int,
        item: ReportVehicle
    ) {
        // A non-blank localPicture wins over picture, and the type below must use the same test: 2
        // for the local file, 1 otherwise.
        val picture = if (!item.localPicture.isNullOrBlank()) {
            item.localPicture
        } else {
            item.picture
        }
        GlideEngine.loadImage(
            obj = holder.itemView.context,
            model = picture,
            type = if (!item.localPicture.isNullOrBlank()) {
                2
            } else {
                1
            },
            target = holder.binding.pic,
            skipMemory = false,
            circleImage = true,
            strategy = DiskCacheStrategy.RESOURCE,
            overrideWidth = context.resources.getDimensionPixelSize(R.dimen.dp80),
            overrideHeight = context.resources.getDimensionPixelSize(R.dimen.dp80)
        )
        holder.binding.let {
            it.plateNo.text = item.plateNo
            val brandInfo = it.brandInfo
            // A null or blank year gives the brand alone; otherwise it is brand, a slash, then
            // year.
            stringBuilder.setLength(0)
            stringBuilder.append(item.brand)
            if (!item.year.isNullOrBlank()) {
                stringBuilder.append("/").append(item.year)
            }
            brandInfo.text = stringBuilder.toString()

            val checked = currentVehicle != null && currentVehicle!!.vehicleId == item.vehicleId
            setChecked(it, checked)
        }
    }

    override fun convert(
        holder: ViewBindingHolder<ItemVehicleBinding>,
        position: Int,
        item: ReportVehicle,
        payloads: List<Any>
    ) {
        // Only the first payload is read; a value other than 1 or 2 leaves the row unchanged.
        when (payloads[0] as Int) {
            1 ->
                setChecked(holder.binding, true)
            2 ->
                setChecked(holder.binding, false)
        }
    }

    private fun setChecked(binding: ItemVehicleBinding, checked: Boolean) {
        binding.checked.visibility = if (checked) View.VISIBLE else View.GONE
    }

    override fun onViewRecycled(holder: ViewBindingHolder<ItemVehicleBinding>) {
        val ctx = holder.itemView.context
        // Glide refuses requests for a destroyed Activity, so clearing is skipped then, and also
        // for non-Activity contexts.
        if (ctx is Activity) {
            if (!ctx.isDestroyed && !ctx.isFinishing) {
                GlideApp.with(ctx).clear(holder.binding.pic)
            }
        }
    }
}
