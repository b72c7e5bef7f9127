/*
 * Tracks whether a network with internet capability is available and which transport the active
 * network uses. init registers a ConnectivityManager callback and seeds both read-only properties
 * from the current active network. Callback events are posted to the main looper, where the stored
 * value is compared and listeners are called only on a change. Listeners are held as weak
 * references in a copy-on-write list, so adding or removing during a notification does not disturb
 * the loop. init must run before anything that reads cm. shutdown unregisters the callback and
 * clears listeners, after which init can run again.
 */
package com.jaltanex.lib.mvvm.tool.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 网络监控器
 * Network Monitor
 * @see NetworkStateListener
 * @see NetworkType
 */
object NetworkStateMonitor {
    /** 是否已连接有效网络 Whether to connect to the valid network (true is connected to a valid network) */
    var isConnected: Boolean = false
        private set
    /** 当前网络类型 Current network type (NetworkType） */
    @NetworkType
    var networkType: Int = NetworkType.NONE
        private set

    private val listeners = CopyOnWriteArrayList<WeakReference<NetworkStateListener>>()

    private lateinit var cm: ConnectivityManager
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var registered = false
    /**
     * Created on first access and bound to the main looper, so every posted notification runs on
     * the main thread.
     */
    private var mainHandler: Handler? = null
        get() {
            if (field == null) {
                field = Handler(Looper.getMainLooper())
            }
            return field
        }

    fun init(context: Context) {
        // Repeated calls do nothing until shutdown resets the flag.
        if (registered) return
        registered = true
        cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        networkCallback?.run { cm.unregisterNetworkCallback(this) }
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                notifyNetworkStateChanged(true)
            }

            override fun onLost(network: Network) {
                // The lost network may not be the only one. Connectivity is recomputed from
                // whatever network is now active, so losing one network while another active
                // network still has internet capability posts true.
                val activeNetwork = cm.activeNetwork
                var isConnected = false
                if (activeNetwork != null) {
                    val networkCapabilities = cm.getNetworkCapabilities(activeNetwork)
                    isConnected =
                        networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            ?: false
                }
                notifyNetworkStateChanged(isConnected)
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                // Ignores the capabilities passed in and re-queries the active network, so the
                // reported type follows the active network even when this event concerns another
                // network.
                notifyNetworkTypeChanged(getNetworkType())
            }
        }
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        cm.registerNetworkCallback(networkRequest, networkCallback!!)

        // getNetworkCapabilities returns null when there is no active network, which leaves
        // isConnected false and networkType NONE.
        val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
        isConnected =
            networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        networkType = getNetworkType(networkCapabilities)
    }

    /**
     * The order of the when branches sets priority. Capabilities that carry both Wi-Fi and VPN
     * transports report WIFI. Capabilities with none of the listed transports report UNKNOWN.
     */
    private fun getNetworkType(networkCapabilities: NetworkCapabilities? = null): Int {
        val capabilities =
            networkCapabilities ?: cm.getNetworkCapabilities(cm.activeNetwork) ?: return NetworkType.NONE
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> NetworkType.VPN
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> NetworkType.BLUETOOTH
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_USB) -> NetworkType.USB
            else -> NetworkType.UNKNOWN
        }
    }

    /**
     * Null is ignored. A listener already present, compared with == against the live references,
     * is not added twice.
     */
    fun addListener(listener: NetworkStateListener?) {
        listener?.run {
            listeners.forEach {
                if (it.get() == this) return
            }
            listeners.add(WeakReference(this))
        }
    }

    fun removeListener(listener: NetworkStateListener) {
        // Also prunes entries whose listener has been garbage collected.
        listeners.removeAll { it.get() == null || it.get() == listener }
    }

    private fun notifyNetworkStateChanged(connected: Boolean) {
        mainHandler?.post {
            // The read and write happen inside the posted block, so after init, callbacks change
            // isConnected only on the main thread.
            if (isConnected != connected) {
                isConnected = connected
                listeners.forEach { it.get()?.onNetworkStateChanged(isConnected) }
            }
        }
    }

    private fun notifyNetworkTypeChanged(@NetworkType type: Int) {
        mainHandler?.post {
            if (networkType != type) {
                networkType = type
                listeners.forEach { it.get()?.onNetworkTypeChanged(networkType) }
            }
        }
    }

    /**
     * Clearing the list drops every listener. Callers must add them again after the next init.
     */
    fun shutdown() {
        if (!registered) return
        registered = false
        listeners.clear()
        networkCallback?.run { cm.unregisterNetworkCallback(this) }
        networkCallback = null
    }
}
