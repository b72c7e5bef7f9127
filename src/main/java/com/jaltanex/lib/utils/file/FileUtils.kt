/*
 * File helpers for naming, creating, deleting, sizing and copying. Creation makes the parent
 * directories through mkdirs first. Deletion recurses so that children go before their directory.
 * Copying streams a content URI into a target file. The create, delete and copy helpers catch
 * exceptions and report failure through false, null or nothing instead of throwing.
 */
package com.jaltanex.lib.utils.file

import android.content.Context
import android.net.Uri
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object FileUtils {
    /**
     * 获取文件名（不包含后缀名）
     */
    fun getFileNameWithoutExt(file: File): String = file.name.replaceFirst(Regex("[.][^.]+$"), "")

    /**
     * 获取文件扩展名
     */
    fun getFileExtension(file: File): String? {
        // A leading dot does not count, so ".bashrc" gives null, as does a name with no dot;
        // "a.tar.gz" gives "gz" and "a." gives an empty string.
        val dotIndex = file.name.lastIndexOf('.')
        return if (dotIndex > 0) file.name.substring(dotIndex + 1) else null
    }

    /**
     * 创建文件
     */
    fun createFile(pathname: String?): Boolean = pathname?.let { createFile(File(it)) } ?: false

    /**
     * 创建文件
     */
    fun createFile(file: File): Boolean {
        // An existing path of either kind, file or directory, counts as success.
        if (file.exists()) return true
        // parentFile is null for a single-segment relative path, and mkdirs(null) returns false,
        // so such a file is never created.
        if (!mkdirs(file.parentFile)) return false
        return try {
            file.createNewFile()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 创建文件夹
     */
    fun mkdirs(pathname: String?): Boolean = pathname?.let { mkdirs(File(it)) } ?: false


    /**
     * 创建文件夹
     */
    fun mkdirs(file: File?): Boolean {
        try {
            // An existing directory skips to returning true; an existing plain file reaches
            // File.mkdirs, which returns false for it.
            if (file != null && (!file.exists() || !file.isDirectory)) {
                return file.mkdirs()
            }
            return file != null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 删除文件
     */
    fun delete(pathname: String?) {
        pathname?.let { delete(File(it)) }
    }

    /**
     * 删除文件
     */
    fun delete(file: File?) {
        try {
            if (file != null && file.exists()) {
                if (file.isDirectory) {
                    // Children are removed first because File.delete fails on a non-empty
                    // directory.
                    file.listFiles()?.forEach { delete(it) }
                }
                if (!file.delete()) {
                    // If File.delete still returns false, an rm -Rf process is run on the absolute
                    // path and waited for.
                    Runtime.getRuntime().exec(arrayOf("rm", "-Rf", file.absolutePath)).waitFor()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 文件夹文件大小
     */
    fun getFolderSize(dir: File): Long {
        var size: Long = 0
        if (!dir.exists()) return size
        dir.listFiles()?.forEach {
            // listFiles gives null for a plain file or an unreadable directory, so a plain file
            // passed in yields 0.
            size += if (it.isDirectory) getFolderSize(it) else it.length()
        }
        return size
    }

    /**
     * 保存Uri内容到新的文件里面
     * @param context Context
     * @param uriString uri 字符信息
     * @param savePath 需要保存的地址
     * @param fileName 文件名
     * @return 存储的地址
     */
    fun saveUriToFile(context: Context, uriString: String, savePath: String, fileName: String): String? {
        var input: InputStream? = null
        var output: FileOutputStream? = null
        try {
            //通过URI取得源文件的输入流
            input = context.contentResolver?.openInputStream(Uri.parse(uriString))
            //指定需要保存到的文件
            val file = File(savePath, fileName)
            // FileOutputStream replaces an existing file's contents and throws if savePath does
            // not exist, because no directory is created here.
            output = FileOutputStream(file)
            val buffer = ByteArray(1024)
            var len: Int
            //输出到指定文件中
            while (input!!.read(buffer).also { len = it } > 0) {
                output.write(buffer, 0, len)
            }
            return file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            close(input, output)
        }
        return null
    }

    /**
     * Null entries are skipped, so streams that were never opened can be passed in.
     */
    private fun close(vararg streams: Closeable?) {
        try {
            streams.forEach {
                it?.close()
            }
        } catch (ignored: IOException) {
        }
    }
}
