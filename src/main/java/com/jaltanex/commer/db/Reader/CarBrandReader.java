/*
 * Reads CarBrand rows by running a selector's SQL text as a raw query and mapping each cursor row
 * back to an entity, with groupIds split from the comma-separated group id. Attaching a database
 * first tries to add the area and carScan columns. The list query picks brands whose parent or own
 * brand id matches, optionally limited to given kind ids, sorted by sortNo then pinyin. It then
 * drops two named entries and any excluded kind ids.
 */
package com.jaltanex.commer.db.Reader;

import com.jaltanex.commer.data.CarBrand;
import com.jaltanex.diag.utils.SLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import android.database.Cursor;

import org.xutils.DbManager;
import org.xutils.db.BaseXDb;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;

public class CarBrandReader extends BaseDbReader {


    /**
     * Runs sel.toString() as raw SQL and maps only the first row; returns null when there is no
     * row or any error, and the cursor is closed in every case.
     */
    public CarBrand getCarBrand(Selector sel)
    {
        Cursor c = null;
        CarBrand obj=null;
        try {
            c = this.mDb.execQuery(sel.toString());
            if(c != null){
                if(c.getCount() > 0) {
                    c.moveToFirst();
                    obj = this.cursor2Item(c);
                }
            }
        } catch (Throwable e) {
            SLog.d("getCarBrand 2 e="+SLog.parseException(e));
        }
        finally {
            closeCursor(c);
        }
        return obj;
    }

    @Override
    protected void onDbInited(DbManager db) {
        try {
            db.addColumn(CarBrand.class, "area");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            db.addColumn(CarBrand.class, "carScan");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * iconName is used as the LIKE pattern as given, so wildcards apply only if the caller
     * includes them.
     */
    public CarBrand getCarBrandByIcon(String iconName) {
        CarBrand ret = null;
        try {
            Selector sel = this.mDb.selector(CarBrand.class).where("brandIcon"," like ",iconName);
            ret = this.getCarBrand(sel);
        } catch (Throwable e) {
            SLog.d("getCarBrandByIcon e="+SLog.parseException(e));
        }
        return ret;
    }

    public CarBrand getCarBrandByCarId(String carID) {
        CarBrand ret = null;
        try {
            Selector sel = this.mDb.selector(CarBrand.class).where("carKindID","=",carID);
            ret = getCarBrand(sel);
        } catch (Throwable e) {
            SLog.d("getCarBrandByIcon e="+SLog.parseException(e));
        }
        return ret;
    }

    /**
     * brandId 0 here matches rows whose parentID or carBrandID is 0.
     */
    public List<CarBrand> getCarBrandWithLang(String[] groupsIds,String[] excludeKindIds)
    {
        return getCarBrandWithLang(0,groupsIds,excludeKindIds);
    }

    public List<CarBrand> getCarBrandWithLang(int brandId)
    {

        return getCarBrandWithLang(brandId,null,null);
    }

    public List<CarBrand> getCarBrandWithLang(int brandId,String[] groupsIds,String[] excludeKindIds)
    {
        List<CarBrand> obj_list = new ArrayList<>();
        Cursor c = null;
        HashMap<String,Boolean> excludeManager;
        // Exclusions go into a map for a constant-time check per row; null or empty excludes
        // nothing.
        if(excludeKindIds != null && excludeKindIds.length > 0) {
            excludeManager = new HashMap<>();
            for (String it : excludeKindIds){
                excludeManager.put(it,true);
            }
        }else{
            excludeManager = null;
        }
        try {
            WhereBuilder whereCondition = null;

            // Example: brandId 5 with groups {"a","b"} gives carKindID IN (a, b) AND (parentID = 5
            // OR carBrandID = 5); without groups only the bracketed part applies.
            WhereBuilder subWhere = WhereBuilder.b("parentID", "=", brandId).or("carBrandID", "=", brandId);
            if (groupsIds != null && groupsIds.length > 0) {
                whereCondition = WhereBuilder.b("carKindID","in", groupsIds).and(subWhere);
            } else {
                whereCondition = subWhere;
            }

            // The false flag means ascending, so rows come by sortNo and then pinyin, both
            // ascending.
            Selector sel = this.mDb.selector(CarBrand.class).where(whereCondition).orderBy("sortNo",false).orderBy("pinyin",false);
            c = this.mDb.execQuery(sel.toString());
            if(c != null){
                if(c.getCount() > 0) {
                    CarBrand item;
                    // The cursor starts before the first row, so moveToNext visits every row.
                    while (c.moveToNext()){
                        item = this.cursor2Item(c);
                        //去掉 动力优化、数据优化
                        if(!"动力优化".equals(item.getName()) && !"数据优化".equals(item.getName())) {
                            // Rows whose kind id is in the exclusion map are skipped.
                            if (excludeManager == null || !excludeManager.containsKey(item.getCarKindId())) {
                                obj_list.add(this.cursor2Item(c));
                            }
                        }
                    }
                }
            }

        } catch (Throwable e) {
            SLog.d("getCarBrandWithLang e="+SLog.parseException(e));
        }
        finally {
            closeCursor(c);
        }
        return obj_list;
    }

    /**
     * Converts the current cursor row through the CarBrand table mapping, then splits the stored
     * group id string into the groupIds list.
     */
    private CarBrand cursor2Item(Cursor c)throws Throwable{
        CarBrand ret = BaseXDb.getEntity(this.mDb.getTable(CarBrand.class),c);
        ret.setGroupIds(this.str2List(ret.getGroupId()));
        return ret;
    }
}
