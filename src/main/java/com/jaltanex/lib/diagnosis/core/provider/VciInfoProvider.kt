/*
 * Gives LinkManager fixed connection settings: one Wi-Fi address and port, BLE type "fcar", no
 * serial or client id, no auto-connect, 0 retries for every mode, and a scan before SPP
 * connection.
 */
package com.jaltanex.lib.diagnosis.core.provider

import android.content.Context
import com.jaltanex.lib.mvvm.app.BaseApplication
import com.welrorel.vcilink.vcimanager.IVciInfoProvider

class VciInfoProvider : IVciInfoProvider {
    override fun getLocalWifiDeviceIp(wifiName: String?, macAddr: String?): String {
        return "192.168.4.1"
    }

    override fun getLocalWifiPort(wifiName: String?, macAddr: String?): Int {
        return 3333
    }

    override fun getSerialNumber(): String? {
        return null
    }

    override fun getBleDeviceType(name: String?, address: String?): String {
        return "fcar"
    }

    override fun getContext(): Context {
        return BaseApplication.getInstance()
    }

    override fun getClientId(): String? {
        return null
    }

    override fun autoConnect(linkMode: Int): Boolean {
        return false
    }

    override fun connectRetryTimes(linkMode: Int): Int {
        return 0
    }

    override fun scanBeforeSppConnect(): Boolean {
        return true
    }

    /**
     * Accepts a Wi-Fi name that starts with any prefix from the app channel's supportVciWifi list,
     * e.g. prefix AB accepts AB_01. A null name, null channel or null list, or no matching prefix,
     * yields false.
     */
    override fun matchWifiDevice(wifiName: String?, macAddr: String?): Boolean {
        if (wifiName==null){
            return false
        }
        val appChannel = BaseApplication.getInstance().getAppChannel()
        if (appChannel!=null){
          val wifiNameList = appChannel.supportVciWifi()
           if (wifiNameList!=null){
              for (name in wifiNameList) {
                  if (wifiName.startsWith(name)){
                      return true
                  }
              }
           }
        }
      return false
    }

}
