package com.jaltanex.lib.mvvm.view.ui.fragment

import android.content.Context
import android.content.Intent
import com.jaltanex.lib.mvvm.model.TitleBarMenuBean

/**
 * 本接口为容器特有事件的接口,容器内的自容器类为转场事件所有,在单个页面处理
 */
interface IFragment {

    /**
     * 是否可以添加到栈
     */
    fun addToBackStack(): Boolean = true

    /**
     * @return 启动模式
     */
    @LaunchMode fun launchMode(): Int = LaunchMode.TO_FRONT

    /**
     * @param context 上下文
     * @return 页面标题
     */
    fun getPageTitle(context: Context): String? = null

    /**
     * 处理广播
     */
    fun handleBroadcast(intent: Intent): Boolean = false

    /**
     * 是否隐藏导航头部
     */
    fun hideTitleBar(): Boolean = false

    /**
     * @return 标题栏菜单列表
     */
    fun supportTitleMenu(): Array<out TitleBarMenuBean?>? = arrayOf()

    /**
     * @param id 菜单id
     */
    fun onTitleBarMenuClick(id: Int): Boolean = false

    /**
     * 处理返回事件
     * @return 返回true表示消耗返回事件
     */
    fun onBackPressed(): Boolean = false

    /**
     * 处理权限事件
     *
     * @param purpose 权限作用
     * @return 处理权限事件
     */
    fun handlePermissionEvent(purpose: Int): Boolean = false

    /**
     * 处理蓝牙连接事件
     *
     * @return 处理蓝牙连接
     */
    fun connectBluetoothDevice(): Boolean = false

    /**
     * 扫描附近蓝牙设备
     *
     * @return 是否需要拦截
     */
    fun scanNearbyBLeDevice(): Boolean = false
}
