/*
 * Reads CarGroup rows by id, as a full list, with include and exclude id filters, or through a raw
 * query ordered by sortNo. Single lookups return null on a miss or error, while list lookups fall
 * back to an empty list.
 */
package com.jaltanex.commer.db.Reader;

import com.jaltanex.commer.data.CarGroup;
import com.jaltanex.diag.utils.SLog;

import java.util.ArrayList;
import java.util.List;

import android.database.Cursor;

import org.xutils.db.BaseXDb;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;

public class CarGroupReader extends BaseDbReader {


    public CarGroupReader() {
    }

    public CarGroup getCarGroup(int carGroupID) {
        CarGroup ret;
        try{
            ret = this.mDb.selector(CarGroup.class).where("carGroupID","=",carGroupID).findFirst();
        }catch (Exception e){
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }

    /**
     * Same as the int form, for ids held as text.
     */
    public CarGroup getCarGroup(String carGroupID){
        CarGroup ret;
        try{
            ret = this.mDb.selector(CarGroup.class).where("carGroupID","=",carGroupID).findFirst();
        }catch (Exception e){
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }


    public List<CarGroup> getCarGroup() {
        List<CarGroup> ret;
        try{
            ret = this.mDb.selector(CarGroup.class).findAll();
        }catch (Exception e){
            e.printStackTrace();
            ret = null;
        }
        if(ret == null){
            ret = new ArrayList<>();
        }
        return ret;
    }

    /**
     * Example: include [1,2] and exclude [2] gives carGroupID IN (1,2) AND NOT carGroupID IN (2),
     * leaving only 1; with both null or empty, no where clause is applied.
     */
    public List<CarGroup> getCarGroup(int[] includeIds,int[] excludeIds) {
        List<CarGroup> ret;
        try{
            Selector selector = this.mDb.selector(CarGroup.class);
            WhereBuilder whereBuilder = WhereBuilder.b();
            if(includeIds != null && includeIds.length > 0){
                whereBuilder.and("carGroupID","in",includeIds);
            }
            if(excludeIds != null && excludeIds.length > 0){
                // Built as a raw expression so the NOT wraps the whole IN clause.
                whereBuilder.and(WhereBuilder.b().expr("NOT " + WhereBuilder.b("carGroupID","in",excludeIds)));
            }
            // The builder is attached only when at least one condition was added, so an empty
            // WHERE is never produced.
            if(whereBuilder.getWhereItemSize() > 0){
                selector.where(whereBuilder);
            }
            // Results are sorted by sortNo ascending.
            selector.orderBy("sortNo");
            ret = selector.findAll();
        }catch (Exception e){
            e.printStackTrace();
            ret = null;
        }
        if(ret == null){
            ret = new ArrayList<>();
        }
        return ret;
    }

    public List<CarGroup> getCarGroupWithLang(String languageId) {
        Cursor c = null;
        List<CarGroup> obj_list = new ArrayList<>();


        String table$Car_Group = "car_group";

        try {
            String sql = "select * from " + table$Car_Group + " order by sortNo asc ";
            c = this.mDb.execQuery(sql);

            if (c != null) {
                if (c.getCount() > 0) {
                    while (c.moveToNext()) {
                        obj_list.add(BaseXDb.getEntity(this.mDb.getTable(CarGroup.class), c));
                    }
                }

                // Closed right after reading; finally closes it again only if an exception left it
                // open.
                c.close();
            }

        } catch (Throwable e) {
            SLog.d("getCarGroupWithLang e=" + SLog.parseException(e));
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }

        return obj_list;
    }
}
