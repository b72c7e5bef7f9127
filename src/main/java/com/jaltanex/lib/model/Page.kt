/*
 * Generic Gson page model in which total defaults to 0 and rows to null.
 */
package com.jaltanex.lib.model

import com.google.gson.annotations.Expose

/**
 * 分页查询结果：rows 为当前页数据，total 为总条数
 */
class Page<T> {

    @Expose
    var total: Long = 0

    @Expose
    var rows: List<T>? = null
}
