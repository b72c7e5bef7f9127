/*
 * Computes diagnosis storage paths under the application's files directory, which is read from
 * BaseApplication on each access rather than cached. Each path getter and both menu functions pass
 * their File through dir, which creates missing directories, so reading a path also creates it.
 * Passenger, local, playback and menu folders sit under dataPath, so reading one of them creates
 * dataPath too. The attach and log folders sit under feedbackDir, and the temp folders hang
 * directly off filesDir.
 */
package com.jaltanex.lib.diagnosis.app

import com.jaltanex.lib.mvvm.app.BaseApplication
import java.io.File

/**
 * 诊断相关的存储路径，都在应用私有目录下；取用时目录不存在则创建
 */
class GlobalVar private constructor() {

    private val filesDir: File
        get() = BaseApplication.getInstance().filesDir

    /** 诊断数据根目录 */
    val dataPath: String
        get() = dir(File(filesDir, "data")).absolutePath

    /** 乘用车诊断包安装目录 */
    val passengerPkgPath: String
        get() = dir(File(dataPath, "passenger")).absolutePath

    /** 乘用车诊断包下载、解压的临时目录 */
    val passengerTempPath: String
        get() = dir(File(filesDir, "temp/passenger")).absolutePath

    /** 本地（内置）诊断包目录 */
    val localPkgPath: String
        get() = dir(File(dataPath, "local")).absolutePath

    val localTempPath: String
        get() = dir(File(filesDir, "temp/local")).absolutePath

    /** 诊断数据回放目录 */
    val playbackPath: String
        get() = dir(File(dataPath, "playback")).absolutePath

    /** 反馈数据库与附件的目录 */
    val feedbackDir: File
        get() = dir(File(filesDir, "feedback"))

    val feedbackAttachPath: String
        get() = dir(File(feedbackDir, "attach")).absolutePath

    val feedbackLogPath: String
        get() = dir(File(feedbackDir, "log")).absolutePath

    /** 车型菜单、版本数据库目录，按语言分开 */
    fun getCarMenuDir(lang: String): File = dir(File(dataPath, "menu/$lang"))

    /** 功能掩码菜单数据库目录，不分语言 */
    fun getFuncMaskMenuDir(): File = dir(File(dataPath, "menu/func_mask"))

    private fun dir(file: File): File {
        // Returns the file whatever mkdirs reports, and an existing plain file of that name is
        // returned as is.
        if (!file.exists()) file.mkdirs()
        return file
    }

    companion object {
        /**
         * Built lazily, so the single instance is created on the first getInstance call.
         */
        private val holder by lazy { GlobalVar() }

        @JvmStatic
        fun getInstance(): GlobalVar = holder
    }
}
