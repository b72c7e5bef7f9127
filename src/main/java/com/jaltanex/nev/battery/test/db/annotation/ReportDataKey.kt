/*
 * Provides table and column names for detailed battery test report content. They cover voltage and
 * temperature summaries, module and per-cell voltage and temperature tables, fault codes, data
 * streams, related reports and per-system info. Generic column names such as ID, NAME, VALUE, UNIT
 * and COUNT are not tied to one table here, so a single constant may name a column in several of
 * these tables.
 */
package com.jaltanex.nev.battery.test.db.annotation

import kotlin.annotation.AnnotationRetention

/**
 * 电池检测报告内容详细 Key
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ReportDataKey {

    companion object {
        const val ID = "id"
        const val TOTAL_VOL = "total_vol" // 总电压
        const val AVG_VOL = "avg_vol" // 电压均值
        const val MAX_VOL = "max_vol" // 单体最高电压
        const val MAX_VOL_POS = "max_vol_pos" // 单体最高电压位置
        const val MIN_VOL = "min_vol" // 单体最低电压
        const val MIN_VOL_POS = "min_vol_pos" // 单体最低电压位置
        const val DIFF_VOL = "diff_vol" // 电压差
        const val AVG_TEMP = "avg_temp" // 平均温度
        const val MAX_TEMP = "max_temp" // 最高温度
        const val MAX_TEMP_POS = "max_temp_pos" // 最高温度位置
        const val MIN_TEMP = "min_temp" // 最低温度
        const val MIN_TEMP_POS = "min_temp_pos" // 最低温度位置
        const val DIFF_TEMP = "diff_temp" // 温度差
        const val BATTERY_VOLTAGE_MODULE_TABLE = "battery_voltage_module"
        /**
         * MIN, MAX and VALUE_LIST have no table prefix, so the constant alone does not tell
         * whether a voltage or a temperature table uses it.
         */
        const val MIN = "min"
        const val MAX = "max"
        const val VALUE_LIST = "value_list"
        const val BATTERY_VOLTAGE_TABLE = "battery_voltage"
        const val BATTERY_TEMP_MODULE_TABLE = "battery_temp_module"
        const val BATTERY_TEMP_TABLE = "battery_temp"

        const val DTC_TABLE = "dtc"
        const val CODE = "code"
        const val STATUS = "status" // 0未消除, 1已消除
        const val DES = "des"

        const val DATA_STREAM_TABLE = "data_stream"
        const val INDEX = "index"
        const val NAME = "name"
        const val VALUE = "value"
        const val REFERENCE = "reference"
        const val UNIT = "unit"

        /**
         * BASE and IND below belong with this related report table, going by the order of the
         * block, and REPORT_ID links a row back to a report.
         */
        const val RELATED_REPORT_TABLE = "related_report" // 关联报告表
        const val BASE = "base" // 底盘数据
        const val IND = "ind" // 独立运行数据
        const val REPORT_ID = "report_id"

        const val SYSTEM_INFO_TABLE = "system_info" // 多系统信息表
        const val COUNT = "count" // 故障数量
        const val SYSTEM_ID = "system_id" // 系统id
        const val SYSTEM_NAME = "system_name"
        /**
         * Shares its value with ReportKey.REPORT_TIME, just as COUNT above shares its value with
         * MessageDbKey.COUNT.
         */
        const val REPORT_TIME = "report_time" // 电池检测报告时间
    }
}
