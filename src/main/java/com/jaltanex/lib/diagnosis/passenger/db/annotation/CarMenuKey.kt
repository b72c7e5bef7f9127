/*
 * Gathers the car menu database's table and column names as compile-time constants inside an
 * annotation kept only in source, which serves purely as a namespace. The entity classes pass
 * these strings to their xUtils @Table and @Column annotations. Several column names, such as id,
 * name, icon, classic_id and group_id, are shared across tables.
 */
package com.jaltanex.lib.diagnosis.passenger.db.annotation

@Retention(AnnotationRetention.SOURCE)
annotation class CarMenuKey {
    companion object {
        /** 汽车菜单数据表 */
        const val PRODUCT_INFO_TABLE = "product_info"
        const val CAR_CLASSIC_TABLE = "car_classic"
        const val CAR_GROUP_TABLE = "car_group"
        const val CAR_KIND_TABLE = "car_kind"
        const val CAR_FUNCTION_TABLE = "car_function"

        /* 经典车型表 */
        const val ID = "id"
        const val PRODUCT_ID = "product_id"
        const val CLASSIC_ID = "classic_id"// 后台数据的classicId
        const val CLASSIC_NAME = "classic_name"

        /* 车系表 */
        const val GROUP_ID = "group_id"
        const val GROUP_NAME = "group_name"

        /* 车型汇总表 */
        const val CAR_TYPE = "car_type"
        /**
         * The column is named comm_car_id, and CarKind stores its cvId field in it.
         */
        const val COMM_CRA_ID = "comm_car_id"
        const val LOCATION = "location"

        /* 车型表 */
        const val CAR_ID = "car_id"
        const val NAME = "name"
        const val ICON = "icon"
        const val ICON_URL = "icon_url"
        const val LOG = "log"
        const val FUNC = "func"
        const val PINYIN = "pinyin"
        const val FIRST_PINYIN = "first_pinyin"
        /**
         * CarKind stores its path under car_path, which is a separate column from the plain path
         * constant below.
         */
        const val CAR_PATH = "car_path"

        /* 车型功能方法表 */
        const val FUNC_ID = "func_id"
        const val FUNC_TYPE = "func_type"
        const val SHOW = "show"

        const val PATH = "path"
        const val BIN_TYPE = "bin_type"
        const val CODE = "code"
        const val MOTOR_CODE = "motor_code"
        const val MOTOR_LINK = "motor_link"
        const val FUNCTION_TABLE = "function"
        const val REGION = "region"

    }
}
