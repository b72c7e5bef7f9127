/*
 * Wraps one xUtils Selector. Each condition, ordering or paging call forwards to that selector and
 * returns the same builder, so the calls can be chained. Because every call mutates the shared
 * selector, reusing a builder adds to its earlier conditions. findAll and findFirst run the query
 * and turn a DbException into null.
 */
package com.jaltanex.lib.database

import org.xutils.db.Selector
import org.xutils.ex.DbException

/**
 * 查询构建器
 * @param <T> 实体类型
 */
class QueryBuilder<T>(private val selector: Selector<T>) {

    /**
     * The op string is passed to the selector unchanged.
     */
    fun where(column: String, op: String, value: Any): QueryBuilder<T> {
        this.selector.where(column, op, value)
        return this
    }

    fun and(column: String, op: String, value: Any): QueryBuilder<T> {
        this.selector.and(column, op, value)
        return this
    }

    fun or(column: String, op: String, value: Any): QueryBuilder<T> {
        this.selector.or(column, op, value)
        return this
    }

    fun orderBy(column: String, ascending: Boolean = true): QueryBuilder<T> {
        this.selector.orderBy(column, ascending)
        return this
    }

    fun limit(limit: Int): QueryBuilder<T> {
        this.selector.limit(limit)
        return this
    }

    fun offset(offset: Int): QueryBuilder<T> {
        this.selector.offset(offset)
        return this
    }

    /**
     * null here means a DbException was caught and printed.
     */
    fun findAll(): List<T>? {
        try {
            return this.selector.findAll()
        } catch (e: DbException) {
            e.printStackTrace()
        }
        return null
    }

    fun findFirst(): T? {
        try {
            return this.selector.findFirst()
        } catch (e: DbException) {
            e.printStackTrace()
        }
        return null
    }
}
