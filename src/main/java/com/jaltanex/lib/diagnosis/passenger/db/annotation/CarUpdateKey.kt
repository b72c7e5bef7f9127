package com.jaltanex.lib.diagnosis.passenger.db.annotation

/**
 * Kept only in source; serves as a namespace of column names for the car_update table.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class CarUpdateKey {
    companion object {
        /**
         * The integers stored in STATE are the constants in CarUpdateState.
         */
        const val CAR_UPDATE_TABLE = "car_update"

        const val ID = "id"
        const val CAR_ID = "car_id" // 车型id

        /**
         * 0:未开始
         * 1:等待下载
         * 2:等待WiFi网络
         * 3：下载中
         * 4：准备解压（下载成功）
         * 5：解压中
         * 6：下载字典中
         * 7：准备解压字典
         * 8：解压字典中
         * 9：更新完成
         * 10:取消下载
         * <0:失败
         * -1：下载失败
         * -2：解压失败
         * -3:字典下载失败
         * -4:字典解压失败
         */
        const val STATE = "state"
        const val PATH = "path"
        const val MSG = "msg"
        const val NEW_VER = "new_ver" // app服务返回的车型数据版本
        const val NEW_DICT_VER = "new_dict_ver" // app服务返回的数据字典版本
        const val LANG = "lang" // app服务返回的语言类型
        const val LIC = "lic"
        const val FILE_KEY = "file_key" // 车型数据更新
        const val DICT_FILE_KEY = "dict_file_key" // 数据字典更新
        const val LOCAL_MAX_VER = "local_max_ver" // App存储的最大版本
        const val LOCAL_DICT_VER = "local_dict_ver" // App存储的数据字典版本

        const val CAR_NAME = "car_name"
        const val CLASSIC_NAME = "classic_name"
        const val GROUP_NAME = "group_name"
        const val ICON_URL = "icon_url"
    }
}
