package com.jaltanex.diaginfoloader.data;

import com.jaltanex.diaginfoloader.IUpgradeState;

/**
 * 更新包更新过程定义
 */
public interface UpgradeState extends IUpgradeState {
    /*
    检测更新
    下载更新
    安装更新
     */
    //成功
    int EC_SUCCESS = 0;
    //已经是最新版本了
    int EC_NEWEST_ALREADY = 1;
    //部分软件更新失败
    int EC_PART_DONE = 2;

    //当前操作失败
    int EC_FAILED = -1;
    //当前操作未完成，网络错误
    int EC_NET_ERR = -2;
    //磁盘空间不足
    int EC_OUT_OF_DISK = -3;
    //当前操作被取消
    int EC_CANCEL = -4;

    //步骤
    //空闲 初始化
    int STEP_IDLE = 0;
    //在线更新 更新包菜单文件更新
    int STEP_QUERY_MENU_UPDATE = 1;
    /**
     * Step values run 0 to 8 with no gaps; menu steps take 1 to 3 and package steps 4 to 7.
     */
    int STEP_GET_MENU_FILE = 2;
    int STEP_INSTALL_MENU = 3;
    //更新包更新
    int STEP_QUERY_PKG_UPDATE_ITEM = 4;
    int STEP_CALC_PKG_UPDATE_ITEM = 5;
    int STEP_GET_PKG_FILE = 6;
    int STEP_INSTALL_PKG = 7;

    //更新包认证
    int STEP_AUTH_PKG = 8;

    //消息
    //查询更新包版本信息
    int MSG_QUERY_PKG = 0;
    //计算更新包
    int MSG_CALC_PKG = 1;

    //更新包认证
    int MSG_PKG_AUTH = 8;

    //更新包下载
    int MSG_PKG_DOWNLOAD_START = 2;
    /**
     * MSG_ values 0 to 9 are all distinct; MSG_PKG_AUTH takes 8 out of line, so a new message
     * needs an unused number.
     */
    int MSG_PKG_DOWNLOAD_PROGRESS = 3;
    int MSG_PKG_DOWNLOAD_RESULT = 4;

    //更新包安装
    int MSG_PKG_INSTALL_START = 5;
    int MSG_PKG_INSTALL_PROGRESS = 6;
    int MSG_PKG_INSTALL_RESULT = 7;

    //更新包升级过程结果
    int MSG_PKG_UPGRADE_RESULT = 9;
}
