/*
 * Names the main report table and its columns, which cover identity, timing, vehicle picture, auto
 * flag, PDF, signature, server id, data type and agency.
 */
package com.jaltanex.nev.battery.test.db.annotation

import kotlin.annotation.AnnotationRetention

/**
 * 电池检测报告表 Key
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ReportKey {

    companion object {
        const val ID = "id"
        const val REPORT_TABLE = "report"
        const val REPORT_TIME = "report_time"
        const val REPORT_NAME = "report_name"
        const val REPORT_NO = "report_no"
        const val START_TIME = "start_time"
        const val VEHICLE_PIC = "vehicle_pic"
        const val IS_AUTO = "is_auto"
        const val PDF = "pdf"
        const val SIGN = "sign"
        /**
         * Kept beside the local ID column, so one report row can hold both a local and a server
         * identifier.
         */
        const val SERVER_ID = "server_id"
        const val DATA_TYPE = "data_type"
        const val AGENCY = "agency"
    }
}
