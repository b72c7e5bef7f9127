package com.jaltanex.lib.mvvm.tool.network

import androidx.annotation.IntDef

/**
 * 网络类型
 * Network Type
 * @see NetworkStateListener
 * @see NetworkStateMonitor
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(
    NetworkType.NONE,
    NetworkType.WIFI,
    NetworkType.CELLULAR,
    NetworkType.ETHERNET,
    NetworkType.VPN,
    NetworkType.BLUETOOTH,
    NetworkType.USB,
    NetworkType.UNKNOWN
)
/**
 * SOURCE retention means the annotation only feeds lint checks; at runtime the values are plain
 * Ints. NONE means no network capabilities; UNKNOWN means a network whose transport is not listed.
 */
annotation class NetworkType {
    companion object {
        /** 无网络 No network */
        const val NONE = 0
        /** WIFI */
        const val WIFI = 1
        /** 蜂窝网络 Cellular network（3G、4G、5G） */
        const val CELLULAR = 2
        /** 以太网 Ethernet */
        const val ETHERNET = 3
        /** VPN */
        const val VPN = 4
        /** 蓝牙 Bluetooth */
        const val BLUETOOTH = 5
        /** USB */
        const val USB = 6
        /** 未知 Unknown */
        const val UNKNOWN = 7
    }
}
