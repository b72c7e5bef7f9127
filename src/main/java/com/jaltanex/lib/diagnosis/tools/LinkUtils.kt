/*
 * Closes the current device link and removes stored device entries through SpUtils.
 */
package com.jaltanex.lib.diagnosis.tools

import com.jaltanex.lib.mvvm.tool.SpUtils
import com.welrorel.vcilink.vcimanager.LinkLocalTcp
import com.welrorel.vcilink.vcimanager.LinkManager

object LinkUtils {
    fun disconnect(){
        val linkMode = LinkManager.get().linkMode
        // Mode 32 closes through LinkLocalTcp; any other mode closes LinkManager's current link,
        // if there is one.
        if(linkMode == 32) {
            LinkLocalTcp.getInstance().disconnect()
        } else {
            LinkManager.get().link?.close()
        }
    }

    fun clearDeviceInfoFromSp(linkMode:Int?){
        // Mode 1 clears the first pair of keys and mode 16 the second pair; null or any other mode
        // clears all four.
        if(linkMode != null && linkMode == 1){
            SpUtils.remove("BluetoothDevice")
            SpUtils.remove("BluetoothDeviceInfo")
        }else if(linkMode != null && linkMode == 16){
            SpUtils.remove("key_ble_device_info")
            SpUtils.remove("key_ble_last_device_style")
        }else{
            SpUtils.remove("BluetoothDevice")
            SpUtils.remove("BluetoothDeviceInfo")
            SpUtils.remove("key_ble_device_info")
            SpUtils.remove("key_ble_last_device_style")
        }

    }
}
