/*
 * Reads one string value from the meta-data that the app's own package declares, fetched through
 * PackageManager with the GET_META_DATA flag.
 */
package com.jaltanex.lib.mvvm.tool

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

/**
 * 获取Meta数据工具类
 */
object MetaDataUtils {

    /**
     * 获取meta-data数据
     */
    fun getValue(context: Context, key: String): String? {
        //获取包信息，第二个参数是获取额外信息，获取的信息是PackageManager.GET_META_DATA,即AndroidManifest中配置的meta-data
        val packageInfo: PackageInfo = if (Build.VERSION.SDK_INT >= 33) {
            // From API 33 the flags are passed wrapped in PackageInfoFlags; older levels take the
            // int flag directly.
            context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA.toLong())
            )
        } else {
            context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
        }
        // 获取包下面的meta-data数据
        packageInfo.applicationInfo?.metaData?.let { data ->
            return data.getString(key)
        }
        // Null when there is no application info or meta-data, or when the key is missing or not a
        // string.
        return null
    }

}
