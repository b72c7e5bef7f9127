/*
 * User database at schema version 2; upgrading from version 1 adds an ex_menu column to both the
 * CarCollection and BrandUse tables and sets it to 0 in existing rows. One try covers all four
 * statements, so an error skips the remaining ones and is only logged.
 */
package com.jaltanex.commer.db;

import android.content.Context;
import android.util.Log;

import com.jaltanex.commer.data.BrandUse;
import com.jaltanex.commer.data.CarCollection;
import com.jaltanex.diag.utils.SLog;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.ex.DbException;

public class DieselUserDb extends CommerVehicleDb {

    private static final int DB_VER_WITH_EX_MENU = 2;

    public DieselUserDb(Context ctx, String dbFileName, String password) {
        super(ctx, dbFileName, password);
    }

    @Override
    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
        Log.w(TAG, "DieselUserDb onUpgrade->from version:"+oldVersion+"=>"+newVersion);
        // Only files stored below version 2 are migrated.
        if (oldVersion < DB_VER_WITH_EX_MENU) {
            try {
                db.addColumn(CarCollection.class, "ex_menu");
                db.update(CarCollection.class, null, new KeyValue("ex_menu", 0));
                db.addColumn(BrandUse.class, "ex_menu");
                db.update(BrandUse.class, null, new KeyValue("ex_menu", 0));
            }catch (DbException e){
                Log.w(TAG, "DieselUserDb onUpgrade error:"+SLog.parseException(e));
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getDbVer(){
        return DB_VER_WITH_EX_MENU;
    }

}
