/*
 * Constant operator strings such as "=", ">=" and "in" that fit the op argument of QueryBuilder;
 * SOURCE retention drops the annotation from compiled output.
 */
package com.jaltanex.lib.database

/**
 * 数据库查询操作符
 */
@Retention(AnnotationRetention.SOURCE)
annotation class DbOperator {
    companion object {
        const val EQUAL: String = "="
        const val UNEQUAL: String = "!="
        const val GREATER: String = ">"
        const val GREATER_EQUAL: String = ">="
        const val LESS: String = "<"
        const val LESS_EQUAL: String = "<="
        const val AND: String = "and"
        const val IN: String = "in"
    }
}
