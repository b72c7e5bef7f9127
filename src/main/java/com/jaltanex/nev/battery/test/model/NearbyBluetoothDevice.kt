/*
 * Wraps a scanned BluetoothDevice with its signal strength, BLE flag and connection state. name
 * and address are copied from the device when the object is built and do not follow later changes.
 * Equality goes by the device address, so two wrappers of the same address are equal.
 */
package com.jaltanex.nev.battery.test.model

import android.bluetooth.BluetoothDevice
import android.content.Context
import com.jaltanex.nev.battery.test.R

class NearbyBluetoothDevice(val device: BluetoothDevice) : Comparable<NearbyBluetoothDevice> {

    var name: String? = device.name
    var address: String = device.address

    var rssi = 0
    var isBLe = false

    @ConnectionState
    var state = ConnectionState.NOT_CONNECTED

    /**
     * CONNECTING and any state not listed give an empty string.
     */
    fun stateToText(context: Context): String {
        return when (state) {
            ConnectionState.CONNECTED -> context.getString(R.string.connected)
            ConnectionState.NOT_CONNECTED -> context.getString(R.string.not_connected)
            ConnectionState.CONNECTION_FAILED -> context.getString(R.string.connection_failed)
            ConnectionState.DISCONNECT -> context.getString(R.string.disconnected)
            else -> ""
        }
    }

    /**
     * Sorts by rssi, highest first. For example, this rssi -40 against other -70 returns -1, so
     * the stronger device comes first.
     */
    override operator fun compareTo(other: NearbyBluetoothDevice): Int {
        if (other.rssi < rssi) return -1
        if (other.rssi == rssi) return 0
        return 1
    }

    override fun equals(other: Any?): Boolean {
        return if (other == null) {
            false
        } else if (this === other) {
            true
        } else if (other.javaClass == this.javaClass) {
            (other as NearbyBluetoothDevice).device.address == this.device.address
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return this.device.hashCode()
    }

    override fun toString(): String {
        return "NearbyBluetoothDevice(device=$device, name=$name, address='$address', rssi=$rssi, isBLe=$isBLe, state=$state)"
    }

}
