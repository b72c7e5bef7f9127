package com.jaltanex.lib.mvvm.tool

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object IntentHelper {

    /**
     * 应用详情设置页
     */
    fun getAppDetailsSettings(context: Context): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))

    /**
     * 请求打开蓝牙
     */
    fun getEnableBluetoothIntent(): Intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)

    /**
     * 位置服务设置页
     */
    fun getLocationSourceSettings(): Intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
}
