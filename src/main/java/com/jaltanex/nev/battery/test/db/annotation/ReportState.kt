/*
 * Lists report task states as plain integers. Failures are negative, and zero through six cover
 * local, queued, transfer, cloud and cancelled states.
 */
package com.jaltanex.nev.battery.test.db.annotation

import kotlin.annotation.AnnotationRetention

/**
 * 电池检测报告任务状态
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ReportState {

    companion object {
        /**
         * Both failure codes are below zero, so a single comparison with zero can tell them apart
         * from the other states.
         */
        const val UPLOAD_FAILED = -1
        const val DOWNLOAD_FAILED = -2
        const val LOCAL_DATA = 0
        const val WAITING = 1
        const val WAITING_WIFI = 2
        const val UPLOADING = 3
        const val CLOUD_DATA = 4
        const val DOWNLOADING = 5
        const val CANCEL = 6
    }
}
