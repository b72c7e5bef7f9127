package com.jaltanex.adiagservice.data;

/**
 * The annotation only holds constants, and each value is an info type id that must be unique. The
 * placeholder sits at Integer.MAX_VALUE so it can never equal a real id.
 */
public @interface InfoType {
    //占位值
    int INFO_TYPE_HOLD_POSITION = Integer.MAX_VALUE;
    /**
     * Real ids run from 1 to 55 with no gaps, so the next entry takes 56.
     */
    int PRODUCT_ID = 1;
    int EXPERT_MODE = 2;
    int OWNER_NAME = 3;
    int OWNER_PHONE = 4;
    int PLATE_NO = 5;
    //车辆品牌
    int CAR_BRAND = 6;
    int CAR_TYPE = 7;
    int MODEL_YEAR = 8;
    int VOLUME = 9;
    int GEARBOX_TYPE = 10;
    int VIN = 11;
    int ENGINE_NO = 12;
    int DRIVE_LIC_NO = 13;
    //14.车辆信息有效期
    int EXPIRED_DATE = 14;
    //15.车辆积累行驶里程, 单位(KM)
    int MILEAGE = 15;
    //16. 清除故障码
    int CLEAR_DTC = 16;
    //17.选择OBD引脚
    int OBD_PIN_SELECTION = 17;
    //18.检查OBD协议
    int OBD_PIN_PROTOCOL = 18;
    int LOCAL_DATE_TIME = 19;
    int LOCAL_MILLISECOND = 20;
    int SPECIAL_FUNCTION_ID = 21;
    int SPECIAL_FUNCTION_PARAM = 22;
    int VCI_LINK_MODE = 23;
    //24. 获取选中的文件路径
    int SELECTED_FILE = 24;
    //25. 通过CAN定位所有的ECU
    int LOCATED_ECU_INFO = 25;
    //读取 sqlite 数据库
    int READ_SQLITE_DATA = 26;
    //查询 sqlite 数据库
    int GET_SQLITE_DATA = 27;
    //向上层受取 功能屏蔽配置 用来实现 功能屏蔽和车型配置
    int FUNCTION_MASK = 28;
    //向上层获取 系统所支持的ABI类型 用来实现 XCOM交互方式
    int SYSTEM_ABI = 29;
    //向上层获取 平台类型 用来实现 版本升级的平台号
    int PLATFORM_TYPE = 30;
    //向上层受取 多选 用来实现 用户选择
    int MULTI_SELECTION = 31;
    //执行数据库语法
    int EXEC_SQLITE_SYNTAX = 32;
    //VCI大类匹配
    int FVAG_DEVICE_TYPE = 33;
    //设备VCI连接状态
    int VCI_CONNECTED = 34;
    //车系名称
    int CURRENT_VEHICLE_NAME = 35;
    //发送http请求,并获取返回
    int HTTP_REQUEST = 36;
    int COMMIT_COMPLAIN = 37;
    //上传文件到OSS
    int UPLOAD_FILE_TO_OSS = 38;
    //通过指定ecuEntry获取功能屏蔽配置
    int FUNCTION_MASK_BY_ENTRY = 39;
    int DEVICE_SERIAL_NUMBER = 40;
    int VCI_PUGIN_UPGRADE_INFO = 41;
    int OBD_VOLTAGE_INFO = 42;
    int COMMER_ECU_ID = 43;
    int PRELOAD_XML_FILE = 44;
    int UPDATE_DIAG_EXTRA_PARAM = 45;
    int DOWNLOAD_ECU_CONVERT_PKG = 46;
    //1. 获取是否支持SpecialImplement接口
    int SPECIAL_UI_SUPPORT = 47;
    //2. 判断是否是文件夹
    int JUDGMENT_IS_FOLDER = 48;
    //3. 解压文件到指定文件夹
    int UNZIP_FOLDER = 49;
    //4. 选择文件
    int SELECT_FILE = 50;
    //fca auth 上传证书接口
    int FCA_AUTH_GET_CERT = 51;
    //fca auth 下载挑战响应接口
    int FCA_AUTH_GET_CHALLENGE_RESPONSE = 52;
    //下载用于更新xml的文件
    int DOWNLOAD_VEHICLE_XML = 53;
    int XIN_YUAN_AMS_OPT = 54;
    //平衡机转发 dbi 数据
    int BALANCE_MACHINE_TRANSPORT_DATA = 55;
}
