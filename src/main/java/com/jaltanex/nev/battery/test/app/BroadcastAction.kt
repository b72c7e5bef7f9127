/*
 * Holds the broadcast action strings in an annotation class that is kept only in source. Callers
 * use only its compile-time constants, which all share one prefix and differ only in their last
 * segment.
 */
package com.jaltanex.nev.battery.test.app

/**
 * 广播Action
 */
@Retention(AnnotationRetention.SOURCE)
annotation class BroadcastAction {
    /**
     * A sender and its receiver must use the same constant, because an intent filter matches the
     * action string exactly.
     */
    companion object {
        /**
         * 保存报告成功
         */
        const val SAVE_REPORT_SUCCESS = "com.toptekk.nev.battery.test.SAVE_REPORT_SUCCESS"

        /**
         * 停止读取电池状态
         */
        const val STOP_READ_BATTERY_STATUS = "com.toptekk.nev.battery.test.STOP_READ_BATTERY_STATUS"

        /** 反馈发送状态改变 */
        const val FEEDBACK_SENDING_STATUS_CHANGED = "com.toptekk.nev.battery.test.FEEDBACK_SENDING_STATUS_CHANGED"
    }
}
