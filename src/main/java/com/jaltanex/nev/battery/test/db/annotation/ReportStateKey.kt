/*
 * Names the report task table and its id, state, progress and error code columns as compile-time
 * string constants.
 */
package com.jaltanex.nev.battery.test.db.annotation

import kotlin.annotation.AnnotationRetention

/**
 * 电池检测报告任务/数据相关数据存库表key
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ReportStateKey {

    companion object {
        const val ID = "id"
        const val REPORT_TASK_TABLE = "report_task"
        const val STATE = "state"
        const val PROGRESS = "progress"
        const val ERR_CODE = "err_code"
    }
}
