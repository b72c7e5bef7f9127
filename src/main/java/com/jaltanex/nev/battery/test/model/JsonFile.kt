/*
 * Gson model with one exposed field, the file's url, which is null when absent.
 */
package com.jaltanex.nev.battery.test.model

import com.google.gson.annotations.Expose

/**
 * 报告 fileJson 中的一个文件
 */
class JsonFile {
    @Expose
    var url: String? = null
}
