/*
 * Builds a private upload key of the form
 * WelrorelDiag/Complain/<yyyyMMdd>/<serial>/<millis><extension>, taking the date from the device
 * clock and default locale.
 */
package com.jaltanex.lib.mvvm.tool.oss

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ComplainUploadFile(filePath: String) : UploadFile(filePath) {

    private var serialNum: String? = null

    /**
     * Returns this same instance, so calls can chain.
     */
    fun setSerialNum(serialNum: String?): ComplainUploadFile = this.also { this.serialNum = serialNum }

    override val isPublic: Boolean
        get() = false

    override val objectKey: String
        get() = "WelrorelDiag/$remoteDir/$formatDate/$serialNum/${System.currentTimeMillis()}$fileExtension"

    private val remoteDir: String
        get() = "Complain"

    private val formatDate: String
        get() = "".runCatching {
            SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
        }.getOrElse {
            it.printStackTrace()
            ""
        }
}
