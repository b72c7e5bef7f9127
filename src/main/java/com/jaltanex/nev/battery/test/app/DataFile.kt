/*
 * Resolves the app's storage locations under the application's data root, and creates each
 * directory on every access so that callers get a path that exists. Per-user and per-vehicle
 * folders are nested by id. For example, user 42 with vehicle 7 maps to battery_data/42/7. The
 * vehicle report folder sits inside that user's report folder.
 */
package com.jaltanex.nev.battery.test.app

import com.jaltanex.lib.mvvm.app.BaseApplication
import com.jaltanex.lib.utils.file.FileUtils
import java.io.File

object DataFile {
    /**
     * 应用外部持久化根目录
     */
    val dataPath: String
        get() = BaseApplication.getInstance().getDataPath().also {
            // The getter runs on every read, so the root directory creation is attempted each time
            // the path is requested.
            FileUtils.mkdirs(it)
        }

    /**
     * 缓存目录
     */
    val cachePath: String
        get() = with (BaseApplication.getInstance().applicationContext) {
            (externalCacheDir ?: cacheDir).absolutePath
        }

    /**
     * 设备内置车型信息保存目录
     */
    fun getCarBrandDbDir(lang: String): File {
        return File(dataPath, "sys/$lang").also {
            FileUtils.mkdirs(it)
        }
    }

    /**
     * 电池数据保存主目录
     */
    fun getBatteryDataDbDir(userid: Long, vehicleId: Long): File {
        return File(dataPath, "battery_data/$userid/$vehicleId").also {
            FileUtils.mkdirs(it)
        }
    }

    /**
     * 报告数据保存主目录
     */
    fun getReportDbDir(userid: Long): File {
        return File(dataPath, "report/$userid").also {
            FileUtils.mkdirs(it)
        }
    }

    /**
     * 消息数据保存主目录
     */
    fun getMessageDbDir(userid: Long): File {
        return File(dataPath, "message/$userid").also {
            FileUtils.mkdirs(it)
        }
    }

    /**
     * 车辆电池分析数据保存目录
     */
    fun getVehicleReportDataDbDir(userid: Long, vehicleId: Long): File {
        // Builds on getReportDbDir, so report/<userid> is created first and
        // report/<userid>/<vehicleId> second.
        return File(getReportDbDir(userid), vehicleId.toString()).also {
            FileUtils.mkdirs(it)
        }
    }

    /**
     * 图片压缩输出目录
     */
    val imageCompressPath: String
        get() = File(dataPath, "image_compress").let {
            FileUtils.mkdirs(it)
            it.absolutePath
        }

    /**
     * Follows the same pattern as imageCompressPath: the vci_bin folder is created on each read
     * and returned as an absolute path.
     */
    val vciBinPath: String
        get() = File(dataPath, "vci_bin").let {
            FileUtils.mkdirs(it)
            it.absolutePath
        }
}
