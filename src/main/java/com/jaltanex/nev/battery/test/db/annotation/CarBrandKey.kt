/*
 * Defines table and column names for a three-level car grouping of groups, classes and individual
 * cars, each with an id and name column, plus a car path column.
 */
package com.jaltanex.nev.battery.test.db.annotation

import kotlin.annotation.AnnotationRetention

/**
 * “车系选择”相关数据存库表key
 */
@Retention(AnnotationRetention.SOURCE)
annotation class CarBrandKey {
    companion object {
        const val ID = "id"//数据库主键
        const val GROUP_ID = "group_id"//车型分组组别id
        const val GROUP_NAME = "group_name"//车型分组组别Name
        const val CLASS_ID = "class_id"//车型分组类别id
        const val CLASS_NAME = "class_name"//车型分组类别Name
        const val CAR_ID = "car_id"//车型id
        const val CAR_NAME = "car_name"//车型Name
        const val CAR_GROUP_TABLE = "car_group"//车型分组组别表
        const val CAR_CLASS_TABLE = "car_class"//车型分组类别表
        const val CAR_BRAND_TABLE = "car_brand"//车型表
        /**
         * Shares its value with ReportVehicleKey.CAR_PATH, so both constants name the same column.
         */
        const val CAR_PATH = "car_path"//车型路径
    }
}
