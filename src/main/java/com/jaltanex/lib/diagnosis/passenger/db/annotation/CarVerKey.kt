/*
 * Names the car_ver table and its columns as source-only constants, pairing the data version, file
 * key and path with a dictionary version and dictionary file key.
 */
package com.jaltanex.lib.diagnosis.passenger.db.annotation

@Retention(AnnotationRetention.SOURCE)
annotation class CarVerKey {
    companion object {
        const val CAR_VER_TABLE = "car_ver"

        const val ID = "id"
        const val VER_ID = "ver_id"
        const val PATH = "path"
        const val VER = "ver"
        const val LIC = "lic"
        const val DATE = "date"
        const val FILE_KEY = "file_key"
        const val DICT_VER = "dict_ver"
        const val DICT_FILE_KEY = "dict_file_key"
    }
}
