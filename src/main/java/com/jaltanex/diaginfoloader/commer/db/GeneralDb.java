/*
 * SQLite database bound to a file path and password, which BaseXDb reads through getDbName and
 * getDbPassword. It adds a helper that lists a column's distinct values.
 */
package com.jaltanex.diaginfoloader.commer.db;

import android.database.Cursor;

import org.xutils.db.BaseXDb;
import org.xutils.db.sqlite.WhereBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 按文件路径打开的菜单数据库
 */
public class GeneralDb extends BaseXDb {
    private final String path;
    private final String password;

    public GeneralDb(String path, String password) {
        this.path = path;
        this.password = password;
    }

    @Override
    protected String getDbName() {
        return path;
    }

    @Override
    protected String getDbPassword() {
        return password;
    }

    /**
     * 读取表中某列的不同取值，whereBuilder为null时读全部
     */
    public List<String> getValue(String table, String column, WhereBuilder whereBuilder) {
        List<String> ret = new ArrayList<>();
        // Table, column and where clause are joined into the SQL text: table t and column c give
        // "select distinct c from t".
        String sql = "select distinct " + column + " from " + table;
        // A null or empty WhereBuilder adds no where clause, so every row is read.
        if (whereBuilder != null && whereBuilder.getWhereItemSize() > 0) {
            sql += " where " + whereBuilder;
        }
        Cursor cursor = execQuery(sql);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // NULL cells are skipped, so the list holds only non-null strings; a null cursor
                // yields an empty list.
                if (!cursor.isNull(0)) ret.add(cursor.getString(0));
            }
            cursor.close();
        }
        return ret;
    }
}
