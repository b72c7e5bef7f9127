/*
 * Binds NearbyBluetoothDevice items to rows that show the device name and its connection state. A
 * full bind sets both. A partial bind with payload 5 redraws only the state, so the owner can push
 * a state change with notifyItemChanged(position, 5) without rebinding the name.
 */
package com.jaltanex.nev.battery.test.view.adapter

import android.content.Context

import com.jaltanex.lib.mvvm.view.adapter.BaseViewBindingAdapter
import com.jaltanex.lib.mvvm.view.adapter.holder.ViewBindingHolder
import com.jaltanex.nev.battery.test.databinding.ItemBluetoothBinding
import com.jaltanex.nev.battery.test.model.NearbyBluetoothDevice

class BluetoothListAdapter(private val context: Context) :
    BaseViewBindingAdapter<NearbyBluetoothDevice, ItemBluetoothBinding>() {

    override fun convert(
        holder: ViewBindingHolder<ItemBluetoothBinding>,
        position: Int,
        item: NearbyBluetoothDevice
    ) {
        holder.binding.run {
            name.text = item.name
            setConnectState(this, item)
        }
    }

    /**
     * Stores the raw state in the binding variable for the layout to use, and shows the text that
     * the item builds from that state with the context.
     */
    private fun setConnectState(binding: ItemBluetoothBinding, item: NearbyBluetoothDevice) {
        binding.state = item.state
        binding.tvState.text = item.stateToText(context)
    }

    override fun convert(
        holder: ViewBindingHolder<ItemBluetoothBinding>,
        position: Int,
        item: NearbyBluetoothDevice,
        payloads: List<Any>
    ) {
        when (payloads[0] as Int) {
            // 5: connection state changed
            5 -> {
                setConnectState(holder.binding, item)
            }
        }
    }
}
