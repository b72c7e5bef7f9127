/*
 * Custom-system database pinned at schema version 4 that, on upgrade, adds columns to the
 * CustomSystem table step by step. Each step runs only when the stored version predates it, so a
 * version-1 file receives all three steps and a version-3 file only the type columns. Steps run in
 * ascending order and each catches its own errors, so a failure in one does not stop the next.
 */
package com.jaltanex.commer.db;

import android.content.Context;
import android.util.Log;

import com.jaltanex.commer.data.CustomSystem;
import com.jaltanex.diag.utils.SLog;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.ex.DbException;

public class CustomDb extends CommerVehicleDb {

    /**
     * Schema version milestones; the highest one is what getDbVer reports.
     */
    private static final int DB_VER_WITH_EX_MENU = 2;
    private static final int DB_VER_SYSTEM_WITH_IND = 3;
    private static final int DB_VER_SYSTEM_WITH_TYPE = 4;

    public CustomDb(Context ctx, String dbFileName, String password) {
        super(ctx, dbFileName, password);
    }

    @Override
    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
        Log.w(TAG, "CustomDb onUpgrade->from version:"+oldVersion+"=>"+newVersion);
        // Independent ifs rather than else-ifs, so an old file applies every later migration in
        // turn.
        if (oldVersion < DB_VER_WITH_EX_MENU) {
            addExMenuColumn2SystemTable(db);
        }
        if(oldVersion < DB_VER_SYSTEM_WITH_IND){
            addIndColumn2SystemTable(db);
        }
        if(oldVersion < DB_VER_SYSTEM_WITH_TYPE){
            addSysTypeColumn2SystemTable(db);
        }
    }

    private void addExMenuColumn2SystemTable(DbManager db){
        try {
            db.addColumn(CustomSystem.class, "ex_menu");
            // Backfills existing rows with 0 so the new column holds a value.
            db.update(CustomSystem.class, null, new KeyValue("ex_menu", 0));
        }catch (DbException e){
            Log.w(TAG, "CustomDb onUpgrade error:"+SLog.parseException(e));
            e.printStackTrace();
        }
    }

    private void addIndColumn2SystemTable(DbManager db){
        try {
            db.addColumn(CustomSystem.class, "diag_ind");
            db.update(CustomSystem.class, null, new KeyValue("diag_ind", null));
            // Each existing row's indicator is derived from its diag id through updateIndFromId,
            // and all rows are written back in one saveOrUpdate; any exception here, not only
            // DbException, is swallowed.
            List<CustomSystem> systemList = db.findAll(CustomSystem.class);
            if(systemList != null && !systemList.isEmpty()){
                for(CustomSystem it:systemList){
                    it.updateIndFromId(it.getDiagId());
                }
                db.saveOrUpdate(systemList);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void addSysTypeColumn2SystemTable(DbManager db){
        try {
            db.addColumn(CustomSystem.class, "sys_type_id");
            db.addColumn(CustomSystem.class, "sys_type_name");
            // Existing rows get type id 0 and a null type name.
            db.update(CustomSystem.class, null, new KeyValue("sys_type_id", 0));
            db.update(CustomSystem.class, null, new KeyValue("sys_type_name", null));
        }catch (DbException e){
            e.printStackTrace();
        }
    }

    @Override
    protected int getDbVer(){
        // Returning 4 makes xUtils call onUpgrade for any file stored at a lower version.
        return DB_VER_SYSTEM_WITH_TYPE;
    }
}
