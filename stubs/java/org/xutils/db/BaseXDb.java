/*
 * Stand-in for org.xutils.db.BaseXDb of the xUtils variant the code was written against (that
 * variant is not served; 3.8.5 lacks the class). A small working replacement over xUtils 3.8.5's
 * DbManager on Android's plain SQLite. The SQLCipher password of getDbPassword() is NOT applied:
 * the file is an unencrypted SQLite database.
 */
package org.xutils.db;

import android.database.Cursor;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.ColumnEntity;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseXDb {
    private DbManager db;

    /* 数据库名，或数据库文件的绝对路径 */
    protected abstract String getDbName();

    /* SQLCipher密码，本替代实现不使用 */
    protected String getDbPassword() {
        return null;
    }

    protected void onDbOpened(DbManager db) {
    }

    public synchronized boolean openDb() {
        if (db != null) return true;
        File file = new File(getDbName());
        DbManager.DaoConfig config = new DbManager.DaoConfig()
                .setDbName(file.getName())
                .setDbOpenListener(this::onDbOpened);
        if (file.isAbsolute()) {
            File dir = file.getParentFile();
            if (!dir.exists()) dir.mkdirs();
            config.setDbDir(dir);
        }
        try {
            db = x.getDb(config);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return db != null;
    }

    public void openIfNot() {
        openDb();
    }

    public synchronized void closeDb() {
        if (db != null) {
            try {
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            db = null;
        }
    }

    public void closeForce() {
        closeDb();
    }

    private DbManager db() throws DbException {
        openIfNot();
        if (db == null) throw new DbException("db not open: " + getDbName());
        return db;
    }

    public <T> Selector<T> getSelector(Class<T> cls) throws DbException {
        return db().selector(cls);
    }

    public <T> List<T> getList(Class<T> cls) {
        try {
            return db().findAll(cls);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public <T> List<T> getList(Class<T> cls, WhereBuilder whereBuilder) {
        try {
            return db().selector(cls).where(whereBuilder).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /* 保存一个实体或实体列表 */
    public boolean save(Object entity) {
        try {
            db().save(entity);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void delete(Class<?> cls, WhereBuilder whereBuilder) {
        try {
            db().delete(cls, whereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void dropTable(Class<?> cls) {
        try {
            db().dropTable(cls);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public Cursor execQuery(String sql) {
        try {
            return db().execQuery(sql);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /* 查询结果的每一行按列名填入cls实体，没有对应属性的列被忽略 */
    public <T> ArrayList<T> execQuery(String sql, Class<T> cls) {
        ArrayList<T> ret = new ArrayList<>();
        try (Cursor cursor = db().execQuery(sql)) {
            TableEntity<T> table = db().getTable(cls);
            while (cursor != null && cursor.moveToNext()) {
                ret.add(getEntity(table, cursor));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }

    public boolean execNoneQuery(String sql) {
        try {
            db().execNonQuery(sql);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /* 由游标当前行生成实体（3.8.5的CursorUtils不公开） */
    public static <T> T getEntity(TableEntity<T> table, Cursor cursor) throws Throwable {
        T entity = table.createEntity();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            ColumnEntity column = table.getColumnMap().get(cursor.getColumnName(i));
            if (column != null) {
                column.setValueFromCursor(entity, cursor, i);
            }
        }
        return entity;
    }
}
