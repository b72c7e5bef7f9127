/*
 * Upload base whose fileExtension keeps the leading dot.
 */
package com.jaltanex.lib.mvvm.tool.oss

abstract class UploadFile(val filePath: String) : OssFile {

    abstract val objectKey: String

    protected val fileExtension: String
        get() = kotlin.run {
            val begin = filePath.lastIndexOf('.')
            // /a/b.jpg gives .jpg; no dot, or one only at index 0, gives empty.
            if (begin > 0) filePath.substring(begin) else ""
        }

}
