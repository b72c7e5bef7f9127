/*
 * Defines the integer purpose codes that PermissionActivity.requestPermission accepts. The IntDef
 * annotation lets lint flag other integers wherever @PermissionPurpose is applied.
 */
package com.jaltanex.lib.mvvm.view.ui.activity

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

@IntDef(
    PermissionPurpose.NONE,
    PermissionPurpose.LAUNCH,
    PermissionPurpose.CAMERA,
    PermissionPurpose.READ_EXTERNAL_STORAGE,
    PermissionPurpose.ACCESS_MEDIA_FILE,
    PermissionPurpose.ACCESS_FINE_LOCATION,
    PermissionPurpose.SCAN_NEARBY_BLE_DEVICE,
    PermissionPurpose.SCAN_NEARBY_BLUETOOTH_DEVICE,
    PermissionPurpose.CONNECT_BLUETOOTH_DEVICE,
    PermissionPurpose.WRITE_FILE_TO_PUBLIC_DIR
)
/**
 * With SOURCE retention the annotation exists only for compile-time checks and is not present at
 * runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class PermissionPurpose {
    companion object {
        /**
         * NONE is the value restored after a declined dialog; passed to requestPermission, it is
         * treated as granted at once.
         */
        const val NONE = 0
        const val LAUNCH = 1  //启动时权限申请
        const val CAMERA = 2   //调起相机
        const val READ_EXTERNAL_STORAGE = 3  //访问存储设备中的文件
        const val ACCESS_MEDIA_FILE = 4  //访问媒体文件
        const val ACCESS_FINE_LOCATION = 5  //访问精确位置
        const val SCAN_NEARBY_BLE_DEVICE = 6  //扫描附近可用的蓝牙低功耗设备
        const val SCAN_NEARBY_BLUETOOTH_DEVICE = 7  //扫描附近可用的蓝牙设备
        const val CONNECT_BLUETOOTH_DEVICE = 8  //连接蓝牙设备
        const val WRITE_FILE_TO_PUBLIC_DIR = 9  //写入文件到公共目录
    }
}
