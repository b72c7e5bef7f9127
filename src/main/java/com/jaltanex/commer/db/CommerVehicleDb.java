/*
 * Wraps an xUtils DbManager for one database file, opened lazily and shared through a reference
 * count. openDb builds the DaoConfig from the file path and the subclass's getDbVer, creates the
 * manager once, and counts each call. closeDb undoes one count and closes only when the count
 * reaches zero, while forceCloseDb closes regardless of the count. Subclasses supply the schema
 * version and override onUpgrade, which xUtils calls because this object is registered as the
 * upgrade listener. The CRUD helpers log and swallow failures instead of throwing, and list
 * queries never return null.
 */
package com.jaltanex.commer.db;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jaltanex.diag.utils.SLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.x;

public class CommerVehicleDb implements DbManager.DbUpgradeListener, ICommerVehicleDb {
    protected static final String TAG = "CommerVehicleDb";
    private final String dbFileName;
    private final Context mContext;
    private DbManager mDb;
    /**
     * Number of openDb calls not yet matched by closeDb; reset to zero whenever a new manager is
     * created or a forced close happens.
     */
    private int openCount;
    private final String password;

    public CommerVehicleDb(Context ctx, String dbFileName, String password){
        this.mContext = ctx.getApplicationContext();
        this.openCount = 0;
        this.dbFileName = dbFileName;
        this.password = password;
    }

    public String getDbFileName(){
        return this.dbFileName;
    }

    public void openDb() {
        int dbVersion;
        // Only the first caller after a close builds a manager; later callers only raise the
        // count.
        if(this.mDb == null) {
            this.openCount = 0;
            File dbFile = new java.io.File(this.dbFileName);
            // The path is split so xUtils gets the file name and the directory separately; e.g.
            // "/data/x/custom.db" gives name "custom.db" and directory "/data/x".
            DbManager.DaoConfig daoConfig = new DbManager.DaoConfig().setDbName(dbFile.getName()).setDbUpgradeListener(this);
            dbVersion = this.getDbVer();
            // The base getDbVer returns -1, so a version is only set when a subclass returns a
            // positive one; otherwise xUtils' default applies.
            if (dbVersion > 0){
                daoConfig = daoConfig.setDbVersion(dbVersion);
            }
            String dbPar = dbFile.getParent();
            // A bare file name has no parent, so the directory is left to xUtils' default
            // location.
            if (!TextUtils.isEmpty(dbPar)) {
                File dir = new java.io.File(dbPar);
                daoConfig = daoConfig.setDbDir(dir);
            }
            // xUtils 3.8.5 opens plain SQLite: the SQLCipher password is not applied.

            // A failed open is logged and rethrown. mDb stays null and the open count below is
            // not incremented.
            try{
                this.mDb = x.getDb(daoConfig);
            } catch (Exception e) {
                e.printStackTrace();
                SLog.d("CommerVehicleDb openDb error: " + SLog.parseException(e));
                throw new RuntimeException(e);
            }
            // Fills the static language map on first open; later calls find it non-null and do
            // nothing.
            CommerVehicleDb.initLangMap();

        }
        // Raised whether or not a manager was just created, so each successful openDb needs one
        // matching closeDb.
        this.openCount ++;
    }

    public boolean closeDb() {
        boolean closed;
        // Example: two opens give a count of 2; the first closeDb leaves 1 and returns false, and
        // the second reaches 0, closes and returns true.
        this.openCount = this.openCount - 1;
        if(this.openCount <= 0){
            this.close();
            closed = true;
        }else{
            closed = false;
        }

        return closed;
    }

    public void forceCloseDb(){
        this.openCount = 0;
        this.close();
    }


    /**
     * Hook for subclasses; zero or below means no version is set on the config.
     */
    protected int getDbVer(){
        return -1;
    }

    /**
     * Shared by all instances; maps the accepted codes "cn", "zh" and "en" to query codes, folding
     * "cn" into "zh".
     */
    private static HashMap<String,String> langMap;
    private static void initLangMap(){
        if(langMap==null) {
            langMap = new HashMap<String,String>();
            langMap.put("cn", "zh");
            langMap.put("zh", "zh");
            langMap.put("en", "en");
        }
    }

    /**
     * Builds the map on demand, so it is available even before any database has been opened.
     */
    public static HashMap<String,String> getLangMap(){
        CommerVehicleDb.initLangMap();
        return CommerVehicleDb.langMap;
    }

    @Override
    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
        Log.w(TAG, "onUpgrade->from version:"+oldVersion+"=>"+newVersion);
    }

    /**
     * mDb is cleared in finally, so a later openDb builds a fresh manager even if closing threw.
     */
    private void close() {
        Log.v(TAG, "CommerVehicleDb->close Database Manager...");
        try {
            this.mDb.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.mDb = null;
        }
    }

    /**
     * saveOrUpdate picks insert or update from the entity's id; errors are logged and swallowed,
     * so the caller gets no failure signal.
     */
    public void save(Object obj) {
        try {
            this.mDb.saveOrUpdate(obj);
        } catch (Exception e) {
            e.printStackTrace();
            SLog.d("save error:" + SLog.parseException(e));
        }
    }

    /**
     * Inserts the entity and writes the generated id back into it; failures are logged and
     * swallowed.
     */
    public void saveBindingId(Object entity) {
        try {
            this.mDb.saveBindingId(entity);
        } catch (Exception e) {
            e.printStackTrace();
            SLog.d("saveBindingId error:" + SLog.parseException(e));
        }
    }

    /**
     * Removes every row of the entity's table; failures are only printed.
     */
    public void deleteAll(Class<?> cls) {
        try {
            this.mDb.delete(cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void delete(Class<?> cls,WhereBuilder obj){
        try{
            this.mDb.delete(cls,obj);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public void delete(Object obj) {
        try{
            this.mDb.delete(obj);
        }catch (Exception e){
            e.printStackTrace();
            SLog.d("delete error:" + SLog.parseException(e));
        }

    }

    /**
     * condition is a raw SQL expression passed to expr; null or empty selects all rows, and a
     * failed query or null result yields an empty list.
     */
    public <T> List<T> getList(Class<T> cls,String condition) {
        List<T> ret = null;
        try {
            Selector<T> selector = this.mDb.selector(cls);
            if(!TextUtils.isEmpty(condition)){
                selector.expr(condition);
            }
            ret = selector.findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ret == null) {
            ret = new ArrayList<>();
        }
        return ret;
    }

    /**
     * startIndex and limitRecord become OFFSET and LIMIT; e.g. 20 and 10 return rows 21 to 30 in
     * the table's natural order.
     */
    public <T> List<T> getList(Class<T> cls, int startIndex, int limitRecord) {
        List<T> ret = null;
        try {
            ret = this.mDb.selector(cls).offset(startIndex).limit(limitRecord).findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ret == null) {
            ret = new ArrayList<>();
        }
        return ret;
    }

    public <T> List<T> getList(Class<T> cls) {
        return this.getList(cls,null);
    }

    @Override
    public DbManager getDb() {
        return mDb;
    }
}
