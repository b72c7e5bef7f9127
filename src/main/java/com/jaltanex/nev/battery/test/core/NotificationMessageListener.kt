package com.jaltanex.nev.battery.test.core

/**
 * 通知消息未读角标监听
 */
fun interface NotificationMessageListener {
    /**
     * 未读角标监听
     * @param num 未读角标数
     */
    fun onUnreadBadgeChanged(num: Int)
}
