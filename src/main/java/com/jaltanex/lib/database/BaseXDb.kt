/*
 * Gives subclasses a lazily opened xUtils DbManager plus synchronized wrappers for saving,
 * deleting, updating, finding, counting and dropping entities. A subclass supplies the directory
 * and file name and may override the version, the transaction flag and the upgrade step; these
 * hooks are read whenever db opens the database. Every public method locks this object and reaches
 * the manager through db. Most methods print a DbException and return null, 0, Result.Exception or
 * nothing. close releases the manager and clears the cache, so the next call opens it again.
 */
package com.jaltanex.lib.database

import android.database.Cursor
import com.jaltanex.lib.model.Result
import org.xutils.DbManager
import org.xutils.db.sqlite.WhereBuilder
import org.xutils.ex.DbException
import org.xutils.x
import java.io.File

/**
 * 数据库基类
 */
abstract class BaseXDb : DbManager.DbUpgradeListener {
    /**
     * Cached manager. It is null until the first successful open and again after close. Because a
     * failed open also leaves it null, the next access through db tries to open again.
     */
    private var dbMgr: DbManager? = null

    private val db: DbManager?
        get() {
            var tempDbMgr = dbMgr
            if (tempDbMgr == null) {
                synchronized(this) {
                    tempDbMgr = dbMgr
                    if (tempDbMgr == null) {
                        tempDbMgr = openDb()
                        dbMgr = tempDbMgr
                    }
                }
            }
            return tempDbMgr
        }

    /**
     * Creates the directory if missing, then builds the config from the subclass hooks and
     * registers this object as the upgrade listener. A DbException while opening is printed and
     * turned into null.
     */
    private fun openDb(): DbManager? {
        val dbDir = getDbDir()
        if (!dbDir.exists()) {
            dbDir.mkdirs()
        }
        val daoConfig = DbManager.DaoConfig()
            .setDbDir(dbDir)
            .setDbName(getDbName())
            .setDbVersion(getDBVersion())
            .setDbUpgradeListener(this)
            .setAllowTransaction(isAllowTransaction())

        return try {
            x.getDb(daoConfig)
        } catch (e: DbException) {
            e.printStackTrace()
            null
        }
    }

    protected abstract fun getDbDir(): File

    protected abstract fun getDbName(): String

    protected open fun isAllowTransaction(): Boolean {
        return true
    }

    protected open fun getDBVersion(): Int {
        return 1
    }

    override fun onUpgrade(db: DbManager, oldVersion: Int, newVersion: Int) {
        // 默认不执行任何操作，由子类根据需要重写

    }

    /**
     * 获取表的所有字段名
     * @param db 数据库管理器
     * @param tableName 表名
     * @return 字段名集合
     */
    protected fun getTableColumns(db: DbManager, tableName: String): MutableSet<String> {
        val columns = HashSet<String>()
        var cursor: Cursor? = null

        try {
            cursor =
                db.execQuery("PRAGMA table_info(" + tableName + ")") as? Cursor
            if (cursor == null) {
                return columns
            }

            val nameColumnIndex = cursor.getColumnIndex("name")
            if (nameColumnIndex != -1) {
                while (cursor.moveToNext()) {
                    val columnName = cursor.getString(nameColumnIndex)
                    if (columnName != null) {
                        columns.add(columnName)
                    }
                }
            }
        } catch (e: DbException) {
            e.printStackTrace()
        } finally {
            // The cursor is closed on both the normal path and the exception path.
            if (cursor != null) {
                cursor.close()
            }
        }

        return columns
    }

    /**
     * 保存实体
     * @param entity 实体对象
     * @return Result<Boolean> 成功返回true，异常返回Exception
     */
    @Synchronized
    fun <T> save(entity: T): Result<Boolean> {
        // Success(true) is returned only after the manager's save returns. A DbException from the
        // save itself also becomes Result.Exception, while other exception types are not caught
        // here.
        try {
            // A failed open is raised as a DbException here and returned as Result.Exception.
            val d = this.db ?: throw DbException("database not open")
            d.save(entity)
            return Result.Success<Boolean>(true)
        } catch (e: DbException) {
            e.printStackTrace()
            return Result.Exception(e)
        }
    }

    /**
     * 保存实体并绑定ID
     * @param entity 实体对象
     * @return Result<Boolean> 成功返回true，异常返回Exception
     */
    @Synchronized
    fun <T> saveBindingId(entity: T): Result<Boolean> {
        try {
            // Same flow as save, but it calls saveBindingId on the manager.
            val d = this.db ?: throw DbException("database not open")
            d.saveBindingId(entity)
            return Result.Success<Boolean>(true)
        } catch (e: DbException) {
            e.printStackTrace()
            return Result.Exception(e)
        }
    }

    /**
     * 保存或更新实体
     * @param entity 实体对象
     */
    @Synchronized
    fun <T> saveOrUpdate(entity: T) {
        try {
            // With no database open the call is skipped, and a DbException is only printed.
            // Nothing is returned in either case.
            this.db?.saveOrUpdate(entity)
        } catch (e: DbException) {
            e.printStackTrace()
        }
    }

    /**
     * 批量保存实体
     * @param entities 实体列表
     */
    @Synchronized
    fun <T> saveAll(entities: List<T>) {
        try {
            // The whole list goes to the manager's save in a single call.
            this.db?.save(entities)
        } catch (e: DbException) {
            e.printStackTrace()
        }
    }

    /**
     * 删除实体
     * @param <T> 实体类型
     */
    @Synchronized
    fun <T> delete(type: Class<T>, whereBuilder: WhereBuilder? = null) {
        try {
            // The default null whereBuilder is passed to the manager unchanged.
            this.db?.delete(type, whereBuilder)
        } catch (e: DbException) {
            e.printStackTrace()
        }
    }

    /**
     * 批量删除实体
     * @param <T> 实体类型
     */
    @Synchronized
    fun <T> deleteList(list: List<T>) {
        try {
            this.db?.delete(list)
        } catch (e: DbException) {
            e.printStackTrace()
        }
    }

    /**
     * 根据ID删除实体
     * @param entityClass 实体类
     * @param id 实体ID
     * @param <T> 实体类型
     */
    @Synchronized
    fun <T> deleteById(entityClass: Class<T>, id: Any) {
        try {
            this.db?.deleteById(entityClass, id)
        } catch (e: DbException) {
            e.printStackTrace()
        }
    }

    /**
     * 更新实体
     * @param entity 实体对象
     */
    @Synchronized
    fun <T> update(entity: T) {
        try {
            this.db?.update(entity)
        } catch (e: DbException) {
            e.printStackTrace()
        }
    }

    /**
     * 查找第一条记录
     * @param entityClass 实体类
     * @return 实体对象
     */
    @Synchronized
    fun <T> findFirst(entityClass: Class<T>): T? {
        // Unlike findAll and findById, this has no catch, so a DbException from the manager
        // reaches the caller.
        val d = this.db
        if (null != d) {
            return d.findFirst(entityClass)
        }
        return null
    }

    /**
     * 查找所有记录
     * @param entityClass 实体类
     * @return 实体列表
     */
    @Synchronized
    fun <T> findAll(entityClass: Class<T>): List<T>? {
        // null covers both an unopened database and a caught DbException.
        try {
            val d = this.db
            if (null != d) {
                val result = d.findAll(entityClass)
                return result
            }
        } catch (e: DbException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 根据ID查找实体
     * @param entityClass 实体类
     * @param id 实体ID
     * @return 实体对象
     */
    @Synchronized
    fun <T> findById(entityClass: Class<T>, id: Any): T? {
        try {
            val d = this.db
            if (null != d) {
                return d.findById(entityClass, id)
            }
        } catch (e: DbException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 创建查询构建器
     * @param entityClass 实体类
     * @return 查询构建器
     */
    @Synchronized
    fun <T> query(entityClass: Class<T>): QueryBuilder<T>? {
        // Both reads of db run under the lock that close also takes. So once the first read is
        // non-null, the second read returns the same cached manager and the !! holds.
        if (null != this.db) {
            try {
                val selector = this.db!!.selector(entityClass)
                return QueryBuilder(selector)
            } catch (e: DbException) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Drops the table mapped to type. An unopened database or a DbException leaves nothing to
     * report.
     */
    @Synchronized
    fun dropTable(type: Class<*>) {
        try {
            this.db?.dropTable(type)
        } catch (e: DbException) {
            e.printStackTrace()
        }
    }

    /**
     * 统计记录数量
     * @param entityClass 实体类
     * @return 结果数量
     */
    @Synchronized
    fun <T> count(entityClass: Class<T>): Long {
        // 0L is returned for an empty table, an unopened database and a caught DbException alike,
        // so zero does not tell these apart.
        try {
            val d = this.db
            if (null != d) {
                val selector = d.selector(entityClass)
                if (null != selector) {
                    return selector.count()
                }
            }
        } catch (e: DbException) {
            e.printStackTrace()
        }
        return 0L
    }

    /**
     * 关闭数据库连接
     */
    @Synchronized
    fun close() {
        try {
            this.db?.close()
        } catch (e: DbException) {
            e.printStackTrace()
        } finally {
            // The cache is cleared in finally even if close throws, so the next db access runs
            // openDb again.
            dbMgr = null
        }
    }
}
