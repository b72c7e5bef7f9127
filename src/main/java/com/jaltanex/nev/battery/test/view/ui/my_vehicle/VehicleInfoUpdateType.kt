/*
 * Bit flags record which parts of the vehicle info changed and are combined into one Int with
 * bitwise or. flag = true lets lint accept such combinations. The helpers test a combined value,
 * and a brand change counts as both a dtc xml change and a battery menu change.
 */
package com.jaltanex.nev.battery.test.view.ui.my_vehicle

import androidx.annotation.IntDef

/**
 * Description:
 *
 * 关联关系：
 * 1.品牌与dtcXml强关联，brand改变dtcXml也要改变。
 * 2.电池菜单表与dtcXml无关，batteryMenu改变对dtcXml无影响。
 */
@IntDef(
    flag = true, /* 输入值为二进制，可以不断向左移，每次移动补0 */
    value = [VehicleInfoUpdateType.BASE_INFO, /* 基本信息，车系，车型，编码*/
        VehicleInfoUpdateType.DTC_XML,  /*dtcXml相关信息 细分为品牌与xml文件数据库表 */
        VehicleInfoUpdateType.BRAND,
        VehicleInfoUpdateType.BATTERY_MENU,
        VehicleInfoUpdateType.DIAG_CAR_ID,]
)
/**
 * SOURCE retention means the annotation only serves compile-time checks and is absent at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class VehicleInfoUpdateType {
    /**
     * Example: BRAND or BATTERY_MENU = 2 or 8 = 10, so all three helpers return true. BASE_INFO
     * alone (1) makes all three false.
     */
    companion object {
        /* 基本信息，车系，车型 改变*/
        const val BASE_INFO = 1 shl 0

        /**
         * The values are 1, 2, 4, 8 and 16, each a distinct bit, with BRAND on bit 1 and DTC_XML
         * on bit 2.
         */
        const val DTC_XML = 1 shl 2

        const val BRAND = 1 shl 1

        /* 电池包菜单 */
        const val BATTERY_MENU = 1 shl 3

        /* 车辆型号ID */
        const val DIAG_CAR_ID = 1 shl 4

        /*判断dtc_xml文件数据库表是否改变*/
        fun isDtcXmlChanged(value: Int): Boolean = value and BRAND != 0 || value and DTC_XML != 0

        /*判断品牌是否改变*/
        fun isBrandChanged(value: Int): Boolean = value and BRAND != 0

        /*判断电池包菜单是否改变*/
        fun isBatteryMenuChanged(value: Int): Boolean =
            value and BRAND != 0 /*品牌改变 电池包菜单就改变*/ || value and BATTERY_MENU != 0
    }
}
