package com.jaltanex.lib.mvvm.tool.network

/**
 * 网络变化监听器
 * Network change listener
 */
interface NetworkStateListener {
    /**
     * 网络状态改变回调
     * Callback when network status changes
     */
    fun onNetworkStateChanged(connected: Boolean) {}

    /**
     * 网络类型改变回调
     * Callback when network type changes
     */
    fun onNetworkTypeChanged(@NetworkType networkType: Int) {}
}
