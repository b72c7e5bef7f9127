/*
 * Builds a public upload key under WelrorelDiagReport/<userid>/, choosing VehicleInfoPicture or
 * ReportInfoPicture by the flag, then a millisecond timestamp and the source extension. The
 * setters return this instance for chaining, and userid stays 0 unless set.
 */
package com.jaltanex.lib.mvvm.tool.oss

class ReportUploadFile(filePath: String) : UploadFile(filePath) {
    private var isVehicleInfoFile = false

    private var userid: Long = 0L

    fun setUserid(userid: Long) = this.also { this.userid = userid }

    fun setVehicleInfoFile(isVehicleInfoFile: Boolean) = this.also { this.isVehicleInfoFile = isVehicleInfoFile }

    override val isPublic: Boolean
        get() = true

    /**
     * Example: userid 42 with vehicle info gives
     * WelrorelDiagReport/42/VehicleInfoPicture/<millis>.jpg.
     */
    override val objectKey: String
        get() = "WelrorelDiagReport/$userid${subPath()}Picture/${System.currentTimeMillis()}$fileExtension"

    private fun subPath(): String =
        if (isVehicleInfoFile) "/VehicleInfo" else "/ReportInfo"
}
