/*
 * Groups the string keys used for Bundle and Intent extras as constants in a source-only
 * annotation class. Each key value here is distinct, so two extras cannot overwrite each other in
 * one Bundle. A reader gets a value back only under the exact string it was written with. Changing
 * a value therefore breaks any extras still stored or in transit under the old key.
 */
package com.jaltanex.nev.battery.test.app

/**
 * The annotation is kept only in source; the constants in its companion are what the rest of the
 * code reads.
 */
@Retention(AnnotationRetention.SOURCE)
 annotation class BundleKey {

    companion object {
       /**
        * As a const val, the string is copied into each place that uses it.
        */
       const val RESTART = "restart"

       /**
        * 报告
        */
       const val REPORT = "report"

       /**
        * 车辆故障
        */
       const val VEHICLE_FAULT = "vehicle_fault"

       /**
        * 注册/找回，密码页面参数
        */
       const val REG_PARAM = "reg_param"

       /**
        * 注册/找回，验证码页面参数
        */
       const val RETRIEVE_PARAM = "retrieve_param"

       /**
        * A page index and a position go in as two separate keys, so each needs its own put and
        * get.
        */
       const val CUR_PAGE = "cur_page"
       const val POSITION = "position"

       /**
        * 以下Key为快捷入口参数
        */
       const val TO_FAULT_SCAN = "to_fault_scan" //故障扫描
       const val TO_BATTERY_TESTING = "to_battery_testing" //新能源电池测试
       const val TO_DATA_STREAM = "to_data_stream" //数据流
       const val TO_SMART_REPORT = "to_smart_report" //智能报告（电池状态）

       /**
        * Like every key here, this one carries no type; the writer and reader must agree on the
        * kind of value stored.
        */
       const val SENT = "sent"

       /**
        * The value is the plain word used as the key, so it must not be reused for another extra
        * in the same Bundle.
        */
       const val EMAIL = "email"
       const val VCI_STYLE_ID = "vci_style_id"

       /**
        * 反馈
        */
       const val FEEDBACK = "feedback"

       /**
        * 反馈ID
        */
       const val FEEDBACK_ID = "feedback_id"

       /**
        * 反馈描述
        */
       const val FEEDBACK_DESCRIPTION = "feedback_description"

       /**
        * 反馈细节描述
        */
       const val DESCRIPTION_DETAILS = "description_details"

       /**
        * 个人信息
        */
       const val PERSONAL_INFO = "personal_info"

       /**
        * 版本更新数据
        */
       const val VERSION_DATA = "version_data"

       /**
        *  软件包升级完成
        */
       const val PKG_UPGRADE_SUCCESS = "pkg_upgrade_success";


       /**
        *  更新当前车型信息
        */
       const val UPDATE_CURRENT_VEHICLE = "update_current_vehicle";


       /**
        * 解绑成功
        */
       const val UNBIND_SUCCESS = "unbind_success"

       /**
        * 绑定成功
        */
       const val BINDING_SUCCESS = "binding_success"

       /**
        * 信息有变化
        */
       const val VEHICLE_INFO_CHANGED = "vehicle_info_changed"

       /**
        * 验证码
        */
       const val VERIF_CODE = "verif_code"

       /**
        * 报告页面数据
        */
       const val REPORT_DATA = "report_data"

       /**
        * 单位类型
        */
       const val UNIT = "unit"

       /**
        * EditText的 文本信息 多语言
        */
       const val TITLE = "title"

       /**
        * 有叉号的 弹出框消息
        */
       const val MESSAGE = "message"

       /**
        * 表示用哪个页面
        */
       const val PAGE = "page"

       /** 回到上页面 */
       const val BACK_TO_PREVIOUS = "back_to_previous"
    }


}
