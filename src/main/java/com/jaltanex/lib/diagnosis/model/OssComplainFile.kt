package com.jaltanex.lib.diagnosis.model

import com.google.gson.annotations.Expose

/**
 * 反馈附件：已上传到 OSS 的文件名(key)及附件类型，作为 complain/addcomplainandattach 的 attach 列表项
 */
class OssComplainFile {

    @Expose
    private var fileName: String? = null

    @Expose
    private var complainFileType = 0

    fun setFileName(fileName: String?) {
        this.fileName = fileName
    }

    fun setComplainFileType(complainFileType: Int) {
        this.complainFileType = complainFileType
    }
}
