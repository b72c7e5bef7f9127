/*
 * Collects the names of two vehicle tables, one that links vehicles to reports and one that holds
 * the currently selected vehicle. It also names their many descriptive columns, which cover
 * identity, ownership, Bluetooth pairing, diagnosis paths and timestamps.
 */
package com.jaltanex.nev.battery.test.db.annotation

import kotlin.annotation.AnnotationRetention

/**
 * With source retention the annotation itself does not appear in compiled classes, and only its
 * companion constants are used, inlined at each reference.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ReportVehicleKey {
    companion object {
        const val ID = "id"//数据库主键
        const val VEHICLE_ID = "vehicle_id"
        const val REPORT_VEHICLE_TABLE = "report_vehicle"//车辆关联表
        const val CURRENT_VEHICLE_TABLE = "current_vehicle"//当前选中车辆表
        const val PICTURE = "picture"//车辆的图片
        /**
         * Kept separate from PICTURE, so one row can hold two picture values side by side.
         */
        const val LOCAL_PICTURE = "local_picture"//车辆的图片
        const val BRAND = "brand"//车辆品牌类型
        const val SERIES = "series"//车辆系列类型
        const val MODEL = "model"//车辆型号类型
        const val YEAR = "year"//年份
        const val EXTERIOR_COLOR = "exterior_color"//外观颜色
        const val VOLUME = "volume"//容量
        const val GEARBOX = "gearbox"//变速箱
        const val OWNER_NAME = "owner_name"//车主名字
        const val VIN = "vin"//vin车架号
        const val VCI_SN = "vci_sn"//VCI盒Sn
        const val PLATE_NO = "plate_no"//车牌号
        const val CONTACT = "contact"//联系方式
        const val REMARK = "remark"//备注
        const val BIND_TIME = "bind_time"//绑定时间
        const val DTC_XML = "dtc_xml" //故障码
        const val DIAG_CAR_KIND_ID = "diag_car_kind_id" //诊断流ID
        const val CREATE_TIME = "create_time"//创建时间
        const val MODIFY_TIME = "modify_time"//修改时间
        const val BLUETOOTH_TYPE = "bluetooth_type"
        const val BLUETOOTH_NAME = "bluetooth_name"
        const val MAC_ADDRESS = "mac_address"
        const val BATTERY_MENU = "battery_menu" // 电池诊断服务全路径
        /**
         * Shares its value with CarBrandKey.CAR_PATH, so both constants name the same column.
         */
        const val CAR_PATH = "car_path" // 车系path
        const val PROGRAM_ID = "program_id"
        const val BATTERY_XML = "battery_xml"//电池诊断XML文件地址
    }
}
