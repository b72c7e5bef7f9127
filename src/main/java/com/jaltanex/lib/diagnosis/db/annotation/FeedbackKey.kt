/*
 * Defines the fixed table and column names for the two feedback tables, kept as constants inside a
 * runtime-retained annotation class. Feedback and FeedbackAttach pass these constants to their
 * @Table and @Column annotations, so each entity field is mapped to the column named here. The
 * first group of keys names the feedback table and its columns. The group after
 * FEEDBACK_ATTACH_TABLE names the attachment table's columns. ID is the only key used by both
 * tables.
 */
package com.jaltanex.lib.diagnosis.db.annotation

/**
 * Feedback字段Key值
 *
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class FeedbackKey {
    companion object {
        /**
         * 反馈表名
         */
        const val FEEDBACK_TABLE: String = "feedback"
        /**
         * 软件内部id
         */
        const val ID: String = "id"
        /**
         * 服务端id
         */
        const val SERVER_ID: String = "server_id"
        /**
         * 名称
         */
        const val NAME: String = "name"
        /**
         * 创建时间
         */
        const val CREATE_TIME: String = "create_time"
        /**
         * 修改时间
         */
        const val MODIFY_TIME: String = "modify_time"
        /**
         * VCI类型
         */
        const val VCI_TYPE: String = "vci_type"
        /**
         * VCI版本号
         */
        const val VCI_VER: String = "vci_ver"
        /**
         * VCI的SN
         */
        const val VCI_SN: String = "vci_sn"

        /**
         * 经典名称
         */
        const val CLASSIC_NAME: String = "classic_name"

        /**
         * 分组名称
         */
        const val GROUP_NAME: String = "group_name"
        /**
         * app应用版本号
         */
        const val APP_VER: String = "app_ver"
        /**
         * 车系ID
         */
        const val CAR_ID: String = "car_id"
        /**
         * 车系名称
         */
        const val CAR_NAME: String = "car_name"
        /**
         * 车系版本号
         */
        const val CAR_VER: String = "car_ver"

        /**
         * 车系根目录
         */
        const val CAR_PATH: String = "car_path"
        /**
         * 是否内部
         */
        const val IS_INTERNAL: String = "is_internal"
        /**
         * 出现问题的诊断界面
         */
        const val DIAGNOSTIC_TITLE: String = "diagnostic_title"

        /**
         * 电池管理的二级菜单名称
         */
        const val BATTERY_MENU: String = "battery_menu"

        /**
         * 电池管理的入口选项
         */
        const val BATTERY_ENTRY: String = "battery_entry"
        /**
         * 进入DTC界面的操作路径
         */
        const val DTC_ENTRY: String = "dtc_entry"
        /**
         * 车架号
         */
        const val VIN: String = "vin"
        /**
         * 车辆品牌
         */
        const val BRAND: String = "brand"
        /**
         * 车辆系列
         */
        const val SERIES: String = "series"
        /**
         * 车辆年款
         */
        const val YEAR: String = "year"
        /**
         * 车辆型号
         */
        const val MODEL: String = "model"

        /**
         * 车辆发动机
         */
        const val ENGINE: String = "engine"
        /**
         * 车辆排量
         */
        const val DISPLACEMENT: String = "displacement"
        /**
         * 问题描述
         */
        const val DESCRIPTION: String = "description"
        /**
         * 反馈备注
         */
        const val REMARKS: String = "remarks"
        /**
         * 反馈联系方式
         */
        const val CONTACT: String = "contact"
        /**
         * 邮件
         */
        const val EMAIL: String = "email"
        /**
         * 是否已发送
         */
        const val SENT: String = "sent"





        /**
         * 反馈附件表名
         */
        const val FEEDBACK_ATTACH_TABLE: String = "feedback_attach"
        /**
         * 反馈id
         */
        const val FEEDBACK_ID: String = "feedback_id"
        /**
         * 文件是否可以删除
         */
        const val DELETABLE: String = "deletable"
        /**
         * 附件类型
         */
        const val FILE_TYPE: String = "file_type"
        /**
         * 文件路径
         */
        const val FILE_PATH: String = "file_path"
    }
}
