package com.jaltanex.adiagservice.data;

//12. 获取特殊界面实现
public @interface SpecialUiType {
    int UI_TYPE_INVALID = 0;
    /**
     * 定时器弹出式对话框
     */
    int MSG_BOX_TIMING = 1;
    /**
     * 系统拓扑图
     */
    int SYSTEM_TOP_GRAPH = 2;
    /**
     * Im Readiness
     */
    int IM_READINESS = 3;
    /**
     * 法车自动获取授权码
     */
    int FCA_AUTO_AUTH = 4;
    /**
     * 选择一个文件夹路径
     */
    int SELECT_DIRECTORY = 5;
    /**
     * 特殊界面实现类型 枚举结束 占位使用
     */
    int UI_TYPE_END = Integer.MAX_VALUE;
}
