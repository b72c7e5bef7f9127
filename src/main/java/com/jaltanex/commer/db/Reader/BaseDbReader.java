/*
 * Base for readers that query a DbManager handed in through setDb; the reader never opens or
 * closes that database itself. It offers selector, single-item, list and delete helpers that
 * serialize on a per-instance lock and turn failures into null or empty results. Cursor getters
 * fall back to a default when a column is missing or unreadable. Language codes are mapped through
 * CommerVehicleDb's shared map, and comma lists are split into distinct values.
 */
package com.jaltanex.commer.db.Reader;

import android.text.TextUtils;

import com.jaltanex.commer.db.CommerVehicleDb;

import java.util.ArrayList;
import java.util.List;

import android.database.Cursor;

import org.xutils.DbManager;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;

public abstract class BaseDbReader {
    protected DbManager mDb;
    /**
     * Guards only the helpers in this class; subclasses that query mDb directly do not take it.
     */
    private final Object lock =  new Object();

    /**
     * Returns this cast to the caller's expected subclass so calls can chain, e.g. new
     * BrandUseReader().setDb(db); onDbInited runs right after the field is set.
     */
    public <T extends BaseDbReader> T setDb(DbManager db){
        this.mDb = db;
        onDbInited(db);
        return (T)this;
    }

    protected void onDbInited(DbManager db){};

    /**
     * Unknown codes and null fall back to "zh"; e.g. "cn" gives "zh", "en" gives "en", "fr" gives
     * "zh".
     */
    protected String langTrans(String lang)
    {
        String excepted;
        String curLang = CommerVehicleDb.getLangMap().get(lang);
        if (curLang != null){
            excepted = curLang;
        }else{
            excepted = "zh";
        }
        return excepted;
    }

    /**
     * Splits on commas and drops duplicates while keeping first-seen order; "1,2,1" gives [1, 2],
     * and null or empty gives an empty list.
     */
    protected ArrayList<String> str2List(String str)
    {
        ArrayList<String> groupIds = new ArrayList<String>();
        if(!TextUtils.isEmpty(str)){
            try {
                String[] array = str.split(",");
                for (String it : array) {
                    // contains scans the list, so the cost grows quadratically with the number of
                    // items.
                    if (!groupIds.contains(it)) {
                        groupIds.add(it);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return groupIds;
    }


    <T> Selector<T> getSelector(Class<T> cls)throws Exception{
        Selector<T> selector = this.mDb.selector(cls);
        return selector;
    }

    <T> Selector<T> getSelector(Class<T> cls,WhereBuilder where)throws Exception{
        Selector<T> selector = this.getSelector(cls);
        if(where != null) {
            selector.where(where);
        }
        return selector;
    }

    protected  <T> T getItem(Class<T> itemClass){
        return this.getItem(itemClass,null);
    }

    /**
     * Returns the first matching row, or null when nothing matches or the query fails.
     */
    protected  <T> T getItem(Class<T> itemClass, WhereBuilder where){
        T item;
        try{
            synchronized (lock) {
                Selector<T> selector = this.getSelector(itemClass, where);
                item = selector.findFirst();
            }
        }catch (Exception e){
            item = null;
            e.printStackTrace();
        }
        return item;
    }

    <T> List<T> getList(Class<T> itemClass){
        return this.getList(itemClass,null);
    }

    <T> List<T> getList(Class<T> itemClass,WhereBuilder where){
        List<T> list = null;
        try{
            synchronized (lock) {
                Selector<T> selector = this.getSelector(itemClass, where);
                list = selector.findAll();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if(list == null){
            list = new ArrayList<>();
        }
        return list;
    }

    protected <T> void delete(Class<T> itemClass,WhereBuilder where) {
        try {
            synchronized (lock) {
                this.mDb.delete(itemClass, where);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void closeCursor(Cursor c){
        if(c != null) {
            c.close();
        }
    }

    /**
     * A null cell, a missing column (index -1) or a read error all yield defaultValue.
     */
    protected String getString(Cursor c,String name,String defaultValue){
        String value;
        try {
            int columnIndex = c.getColumnIndex(name);
            if(columnIndex < 0){
                value = null;
            }else {
                value = c.getString(columnIndex);
            }
            if (value != null) {
                return value;
            }
        }catch (Exception e){
        }
        return defaultValue;
    }


    protected String getString(Cursor c,String name){
        return this.getString(c,name,null);
    }

    /**
     * Only a missing column or a thrown error yields defaultValue; a null cell is passed to
     * Cursor.getInt as is.
     */
    protected Integer getInt(Cursor c,String name,int defaultValue){
        int value;
        try {
            int columnIndex = c.getColumnIndex(name);
            if(columnIndex < 0){
                value = defaultValue;
            }else {
                value = c.getInt(columnIndex);
            }
        }catch (Exception e){
            value = defaultValue;
        }
        return value;
    }

    protected Integer getInt(Cursor c,String name){
        return this.getInt(c,name,0);
    }

    /**
     * Same rules as getInt, for 64-bit values; the two-argument form defaults to 0.
     */
    protected Long getLong(Cursor c,String name,long defaultValue){
        long value;
        try {
            int columnIndex = c.getColumnIndex(name);
            if(columnIndex < 0){
                value = defaultValue;
            }else {
                value = c.getLong(columnIndex);
            }
        }catch (Exception e){
            value = defaultValue;
        }
        return value;
    }

    protected Long getLong(Cursor c,String name){
        return this.getLong(c,name,0l);
    }

    /**
     * Same rules as getString, for byte arrays.
     */
    protected byte[] getBlob(Cursor c,String name,byte[] defaultValue){
        byte[] value;
        try {
            int columnIndex = c.getColumnIndex(name);
            if(columnIndex < 0){
                value = null;
            }else {
                value = c.getBlob(columnIndex);
            }
            if (value != null) {
                return value;
            }
        }catch (Exception e){
        }
        return defaultValue;
    }

    protected byte[] getBlob(Cursor c,String name){
        return this.getBlob(c,name,null);
    }
}
