/*
 * Declares integer message IDs as fields of an annotation type, which makes each one an implicit
 * public static final compile-time constant that can serve as a switch case label. The IDs fall
 * into numeric ranges by feature: 10001–10008 for auto-scan, 20001–20334 for diagnosis, ECU, DPF
 * and battery, 30001–30111 for UI and log messages, 40001–41003 for calibration and DTC, and
 * 50001–60000 for service functions.
 */
package com.jaltanex.adiagservice.data;

//消息 ID 定义
public @interface MsgId {
    /**
     * Integer.MAX_VALUE lies above every other ID declared here.
     */
    int MSG_SPACE_HOLDER = Integer.MAX_VALUE;

    /**
     * Callers inline these values when they compile, so changing one means rebuilding the code
     * that uses it.
     */
    int MSG_LOG_LIST = 30001;
    //远程诊断完成
    int MSG_REMOTE_DIAG_FINISH = 30002;
    //自动扫描开始 SS版固定的
    int MSG_AUTO_SCAN_INFO_START = 10001;
    //自动扫描结束 SS版固定的
    int MSG_AUTO_SCAN_INFO_END =	10002;
    //自动扫描开始 XIN版本使用
    int MSG_AUTO_SCAN_START = 10003;
    /**
     * These continue the XIN auto-scan group from 10003 in steps of one.
     */
    int MSG_AUTO_SCAN_INIT = 10004;
    /**
     * Matching is by value, so the order of declaration has no effect.
     */
    int MSG_AUTO_SCAN_PROGRESS = 10005;
    /**
     * Sits between progress (10005) and cancel (10007).
     */
    int MSG_AUTO_SCAN_DATA = 10006;
    /**
     * Cancel is 10007; end follows at 10008.
     */
    int MSG_AUTO_SCAN_CANCEL = 10007;
    /**
     * Closes the 10003–10008 auto-scan block.
     */
    int MSG_AUTO_SCAN_END = 10008;
    //匹配模式
    int MSG_DIAG_MODE_SELECTED = 20002;
    //扫描系统
    int MSG_DIAG_ENTER_SYSTEM = 20005;
    //退出扫描
    int MSG_DIAG_EXIT_SYSTEM = 20007;
    //显示组件信息
    int MSG_MODULE_VERSION_INFO	= 20006;
    /**
     * Opens the 20101–20107 block of ECU-location IDs, whose members are declared out of numeric
     * order.
     */
    int MSG_OBD_PIN_PROTOCOL = 20101;
    //定位ECU
    int MSG_RELOCATE_ECU = 20102;
    /**
     * 20104 falls in the middle of the ECU-location block, beside relocate (20102) and located
     * (20103).
     */
    int MSG_CUSTOM_FUNCTION_MASK = 20104;
    //请先选择行驶里程
    int MSG_AUTO_SCAN_MILEAGE = 20001;
    //VIN认证
    int MSG_AUTO_SCAN_VIN = 20003;
    /**
     * Belongs to the 30101–30111 UI block together with select-file 30102 and fault-code 30103.
     */
    int MSG_AUTO_SCAN_SET_ITEM = 30101;
    //车辆系统列表
    int MSG_AUTO_SCAN_VEHICLE_INFO = 20004;
    //系统健康检查
    int MSG_HEALTH_SCAN_START = 20201;
    /**
     * The health-scan IDs run from 20201 to 20204 in call order: start, progress, data, end.
     */
    int MSG_HEALTH_SCAN_PROGRESS = 20202;
    int MSG_HEALTH_SCAN_DATA = 20203;
    int MSG_HEALTH_SCAN_END = 20204;
    // 系统快速扫描
    int MSG_SYS_FAULT_SCAN = 54000;
    /**
     * 20103 is declared here, away from the neighbouring relocate ID 20102 above.
     */
    int MSG_LOCATED_ECU = 20103;
    /**
     * 20106 is declared before 20105; only the values matter.
     */
    int MSG_RELOCATE_ECU_EX = 20106;
    int MSG_RELOCATE_ECU_FAILED = 20105;
    /**
     * 20107 is the highest ID in the ECU-location block.
     */
    int MSG_LOCATED_ALL_ECU = 20107;
    /**
     * 30106 to 30109 extend the UI block; 30108 is not used here.
     */
    int MSG_COMMIT_COMPLAIN = 30106;
    int MSG_VCI_PLUGIN_UPGRADE = 30107;
    int MSG_SYSTEM_TOP_STRUCT_INFO = 30109;
    /**
     * UI交互信息 单一交互
     */
    int MSG_DIAG_DATA = 30110;
    /**
     * 30102 is declared after 30110; values, not order, identify a message.
     */
    int MSG_SELECT_FILE = 30102;
    int MSG_DPF_VISUALIZATION = 30111;
    int MSG_HTML_INSTRUCTION = 30105;
    /**
     * 优化过的故障码信息
     * data0:优化步骤，data1:优化方案
     */
    int MSG_FAULT_CODE = 30103;
    /**
     * 故障dtc码信息
     * data0:优化步骤，data1:优化方案
     */
    int MSG_FAULT_DTCCODE = 30104;
    /**
     * 20310 is the top of the DPF range 20301–20310 but is declared before the rest of the group.
     */
    int MSG_DPF_INSTRUCTION = 20310;
    /**
     * DPF状态诊断
     * data0：成功DPF状态, data1：msgid
     * data2：错误故障码个数，data3：返回码
     */
    int MSG_DPF_CONDITION = 20301;
    //DPF状态诊断项
    int MSG_DPF_CONDITION_ITEM = 20302;
    //DPF状态结束
    int MSG_DPF_CONDITION_END = 20303;
    //DPF状态结果
    int MSG_DPF_CONDITION_RESULT = 20304;
    //DPF再生诊断
    int MSG_DPF_REGEN = 20305;
    //DPF再生诊断项组(String）
    int MSG_DPF_REGEN_ITEM_GROUP = 20306;
    //DPF再生诊断项
    int MSG_DPF_REGEN_ITEM = 20307;
    //DPF再生诊断结束
    int MSG_DPF_REGEN_END = 20308;
    //DPF再生取消
    int MSG_DPF_CANCEL = 20309;
    //ECU包转换
    int	MSG_ECU_PKG_CONVERT = 20322;
    //ECU包转换提示
    int	MSG_ECU_PKG_CONVERT_TIPS = 20321;
    //电池检测
    int	MSG_BATTERY_TESTING_INFO = 20331;
    //电池检测使能
    int MSG_BATTERY_TESTING_ENABLE = 20330;
    //电池检测数据
    int MSG_BATTERY_TESTING_DATA = 20332;
    //电池检测数据(div10)
    int MSG_BATTERY_TESTING_DATA_CHANNEL = 20333;
    //电池检测数据div10(增强型)
    int MSG_BATTERY_TESTING_DATA_EX = 20334;
    //新能源检测
    int	MSG_NEV_BAT_STATUS = 55000;
    //新能源数据流
    int	MSG_NEV_DATA_STREAM = 53000;
    //车轮位置
    int	MSG_WHEEL_SENSOR_ID = 52000;
    //在线ECU刷写
    int	MSG_ONLINE_ECU_FLASH = 53000;
    //在线ECU刷写(重构)
    int	MSG_ONLINE_ECU_FLASH_EX = 55100;
    //解除网关限制
    int	MSG_RELEASE_ST_LIMIT = 50001;
    //BMS检测
    int	MSG_BMS_DETECT_618 = 50005;
    //一键故障诊断
    int	MSG_FAULT_DIAG_618 = 50004;
    //DPF复位
    int	MSG_DPF_RESET = 50003;
    //DPF系统扫描
    int	MSG_DPF_SYSTEM_SCAN = 50002;
    //平衡机服务号
    int	MSG_BALANCE_MACHINE = 60000;
    //法系汽车授权码
    int	MSG_FCA_AUTH = 51000;
    /***************标定************************/
    int	MSG_SANY_CALIBRATION_INIT = 40001;
    /**
     * Calibration list request and response are consecutive, 40002 and 40003.
     */
    int	MSG_SANY_CALIBRATION_LIST_REQUEST = 40002;
    int	MSG_SANY_CALIBRATION_LIST_RESPONSE = 40003;
    /**
     * Start and state follow the list IDs, at 40004 and 40005.
     */
    int	MSG_SANY_CALIBRATION_START = 40004;
    int	MSG_SANY_CALIBRATION_STATE = 40005;
    /**
     * Cancel closes the calibration block at 40006.
     */
    int	MSG_SANY_CALIBRATION_CANCEL = 40006;
    /***************DTC检测************************/
    //开始DTC检测
    int	MSG_SANY_DTC_INIT = 41001;
    //提供诊断的DTC结果
    int	MSG_SANY_DTC_INFO = 41002;
    //退出诊断
    int	MSG_SANY_DTC_EXIT = 41003;
}
