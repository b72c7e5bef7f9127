/*
 * Converts Base64 text to Android bitmaps and writes bitmaps to JPEG files. Both methods catch the
 * exceptions they expect, print the stack trace and return null instead of throwing.
 */
package com.jaltanex.lib.utils.bmp

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object BitmapUtils {

    /**
     * Base64 转 位图
     */
    fun base64ToBitmap(base64Str: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            // Drops everything up to the first comma, which removes a data-URI prefix; a string
            // with no comma is kept whole.
            val newData = base64Str.substringAfter(",")
            val bytes = Base64.decode(newData, Base64.DEFAULT)
            // decodeByteArray returns null rather than throwing when the bytes are not a decodable
            // image.
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * @param savePath     保存路径 文件夹
     * @param fileName     文件名称
     * @param recycle      是否回收
     */
    fun saveBmpToJPG(bitmap: Bitmap,
                     savePath: String,
                     fileName: String,
                     recycle: Boolean
    ): String? {
        var path: String? = null
        var fio: FileOutputStream? = null
        try {
            val file = File(savePath, fileName)
            fio = FileOutputStream(file)
            // Quality 100 is the highest JPEG quality; the stream is closed in finally even after
            // the early return below.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fio)
            if (recycle) {
                bitmap.recycle()
            }
            return file.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                fio?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // path is never assigned, so this returns null only after an IOException.
        return path
    }
}
