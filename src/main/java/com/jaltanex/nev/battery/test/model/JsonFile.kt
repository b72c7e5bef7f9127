package com.jaltanex.nev.battery.test.model

import com.google.gson.annotations.Expose

/**
 * 报告 fileJson 列表中的一个文件，只读取其 url
 */
class JsonFile {

    @Expose
    var url: String? = null
}
