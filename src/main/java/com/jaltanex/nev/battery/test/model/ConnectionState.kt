/*
 * Int connection states. The annotation tags fields that hold one of them and, having SOURCE
 * retention, is gone after compilation.
 */
package com.jaltanex.nev.battery.test.model

@Retention(AnnotationRetention.SOURCE)
annotation class ConnectionState {
    companion object {
        const val NOT_CONNECTED = 0 // 未连接
        const val CONNECTING = 1 // 连接中
        const val CONNECTED = 2 // 连接成功
        const val CONNECTION_FAILED = 3 // 连接失败
        const val DISCONNECT = 4 // 断开连接
    }
}
