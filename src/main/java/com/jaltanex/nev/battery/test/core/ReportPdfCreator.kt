/*
 * Renders a list of views into a multi-page PDF, one page per view in list order. The file is
 * written to the device's Downloads folder under a timestamped name. Returns the saved absolute
 * path, or null if writing fails.
 */
package com.jaltanex.nev.battery.test.core

import android.graphics.pdf.PdfDocument
import android.os.Environment
import android.view.View
import com.jaltanex.lib.utils.BuildVer
import com.jaltanex.lib.utils.date.DateUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 报告PDF生成器
 */
object ReportPdfCreator {

    /**
     * 生成PDF文件
     */
    @Suppress("UNUSED")
    fun create(vpList: List<View>): String? {
        val document = PdfDocument()
        var i = 0
        vpList.forEach {
            // Page numbers start at 1 because i is incremented before use, and every page has the
            // same 2480 by 3508 size whatever the view's own size.
            val pageInfo = PdfDocument.PageInfo.Builder(2480, 3508, ++i).create()
            val page = document.startPage(pageInfo)
            val view = it
            // The view draws onto the page canvas at its current layout; nothing here measures or
            // lays it out.
            view.draw(page.canvas)
            document.finishPage(page)
        }

        // Android 10 and above use the public Downloads directory; older versions build a Download
        // folder under the external storage root.
        val parentDir = if (BuildVer.greaterOrEqualAndroid10()) {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        } else {
            File(Environment.getExternalStorageDirectory(), "Download")
        }

        if (!parentDir.exists()) {
            parentDir.mkdirs()
        }

        // The timestamp has seconds resolution, for example BatteryPackInspectionReport_ followed
        // by fourteen digits and .pdf.
        val saveFileName = "BatteryPackInspectionReport_${DateUtils.formatCurrTime("yyyyMMddHHmmss")}.pdf"
        val saveFile = File(parentDir, saveFileName)
        var outputStream: FileOutputStream? = null

        // Stays null unless writeTo completes, which is how the caller tells success from failure.
        var absolutePath: String? = null
        try {
            outputStream = FileOutputStream(saveFile)
            document.writeTo(outputStream)
            absolutePath = saveFile.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // The document is closed on both paths, and a failed stream close is ignored so it
            // cannot change the returned path.
            document.close()
            try {
                outputStream?.close()
            } catch (e: IOException) {
            }
        }

        return absolutePath
    }
}
