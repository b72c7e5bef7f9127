/*
 * Wraps one SQLite file used to record and replay a data stream. create opens or makes the file
 * and both tables, insertItem records the items, and insertValues appends one value snapshot per
 * call. The two getters read them back, items by id and snapshots in insertion order. Each
 * instance owns its connection until close.
 */
package com.jaltanex.diag.diagview.datastream;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据流回放文件（SQLite）：stream 表存数据流项，stream_values 表按时间顺序存每次的值（JSON，id 对应值）
 */
public class StreamDbHelper {
    private final SQLiteDatabase db;

    private StreamDbHelper(SQLiteDatabase db) {
        this.db = db;
    }

    public static StreamDbHelper create(Context context, String path) {
        File dir = new File(path).getParentFile();
        // A failed mkdirs is ignored here; openOrCreateDatabase then throws if the file cannot be
        // opened.
        if (dir != null && !dir.exists()) dir.mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
        // IF NOT EXISTS lets an existing recording be reopened without losing its data.
        db.execSQL("CREATE TABLE IF NOT EXISTS stream (id INTEGER PRIMARY KEY, name TEXT, value TEXT, unit TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS stream_values (seq INTEGER PRIMARY KEY AUTOINCREMENT, value TEXT)");
        return new StreamDbHelper(db);
    }

    public void insertItem(StreamItem item) {
        ContentValues values = new ContentValues();
        values.put("id", item.getId());
        values.put("name", item.getName());
        values.put("value", item.getValue());
        values.put("unit", item.getUnitSetByProgram());
        // CONFLICT_REPLACE makes a repeat insert with the same id overwrite the row, so each id is
        // stored once.
        db.insertWithOnConflict("stream", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void insertValues(String value) {
        ContentValues values = new ContentValues();
        values.put("value", value);
        // The autoincrement seq records the order of arrival, which getStreamValues sorts by.
        db.insert("stream_values", null, values);
    }

    /** 保存的数据流项，值按单位制换算 */
    public List<StreamItem> getStreamList(int unitType) {
        List<StreamItem> list = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT id, name, value, unit FROM stream ORDER BY id", null)) {
            while (c.moveToNext()) {
                // The stored unit becomes the item's program unit and the stored value goes
                // through setItemValue, which converts it for the unitType given. No range is
                // restored, so replayed items are not marked as out of range.
                StreamItem item = new StreamItem(c.getInt(0), c.getString(1), "", c.getString(3), false, false, unitType);
                list.add(item.setItemValue(c.getString(2), unitType));
            }
        }
        return list;
    }

    public List<String> getStreamValues() {
        List<String> list = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT value FROM stream_values ORDER BY seq", null)) {
            while (c.moveToNext()) list.add(c.getString(0));
        }
        return list;
    }

    public void close() {
        if (db.isOpen()) db.close();
    }
}
