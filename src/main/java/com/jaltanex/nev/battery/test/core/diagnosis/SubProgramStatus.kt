/*
 * Declares the integer states of a diagnostic sub-program, from IDLE (0) through connecting,
 * package loading and running to the battery, scan and data-stream stages (up to 7), plus a
 * failure code.
 */
package com.jaltanex.nev.battery.test.core.diagnosis

import androidx.annotation.IntDef

/**
 * 子程序状态。
 */
@IntDef(
    SubProgramStatus.IDLE,
    SubProgramStatus.CONNECTING_VCI,
    SubProgramStatus.LOADING_PKG,
    SubProgramStatus.RUNNING_SUB_PROGRAM,
    SubProgramStatus.READING_BAT_STATUS,
    SubProgramStatus.BAT_PACK_TESTING,
    SubProgramStatus.SCANNING_SYS_INFO,
    SubProgramStatus.READING_DATA_STREAM
)
/**
 * RUNTIME retention keeps the annotation in class files where reflection can read it, unlike the
 * source-only battery annotations.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class SubProgramStatus {
    companion object {
        const val IDLE = 0
        const val CONNECTING_VCI = 1
        const val LOADING_PKG = 2
        const val RUNNING_SUB_PROGRAM = 3
        const val READING_BAT_STATUS = 4
        const val BAT_PACK_TESTING = 5
        const val SCANNING_SYS_INFO = 6
        const val READING_DATA_STREAM = 7
        const val PKG_LOAD_FAILED = -1
    }
}
