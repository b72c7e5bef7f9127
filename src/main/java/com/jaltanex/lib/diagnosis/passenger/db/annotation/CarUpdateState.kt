/*
 * Lists the integer codes for the progress of a car data update. 0 means not started, 1 to 10 run
 * from waiting through downloading and unzipping data and dictionary to success or cancel, and
 * negative values mark failures.
 */
package com.jaltanex.lib.diagnosis.passenger.db.annotation

@Retention(AnnotationRetention.SOURCE)
annotation class CarUpdateState {
    companion object {
        const val NONE = 0
        const val DOWNLOAD_DATA_FAILURE = -1
        const val UNZIP_DATA_FAILED = -2
        const val DOWNLOAD_DICT_FAILURE = -3
        const val UNZIP_DICT_FAILED = -4

        const val WAITING = 1
        const val WAITING_WIFI = 2
        const val DOWNLOADING_DATA = 3
        const val PREPARE_DECOMPRESS_DATA = 4
        const val UNZIPPING_DATA = 5
        const val DOWNLOADING_DICT = 6
        const val PREPARE_DECOMPRESS_DICT = 7
        const val UNZIPPING_DICT = 8
        const val SUCCESS = 9
        const val CANCELED = 10
    }
}
