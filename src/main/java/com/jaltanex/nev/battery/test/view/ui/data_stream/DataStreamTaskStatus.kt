/*
 * Source-only int constants for the data-stream task lifecycle, checked by lint through @IntDef.
 */
package com.jaltanex.nev.battery.test.view.ui.data_stream

import androidx.annotation.IntDef

@IntDef(
    DataStreamTaskStatus.IDLE,
    DataStreamTaskStatus.READING,
    DataStreamTaskStatus.STOPPING,
    DataStreamTaskStatus.END
)
@Retention(AnnotationRetention.SOURCE)
annotation class DataStreamTaskStatus{
    companion object{
        const val IDLE = 0
        const val READING = 1
        const val STOPPING = 2
        const val END = 3
    }
}
