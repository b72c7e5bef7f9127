/*
 * Gives static access to named, password-protected databases built on the xUtils BaseXDb base,
 * caching one instance per database name in a static map. readJsonList and execSql each open or
 * reuse the instance through openDb, run one statement, and can close and evict it by name
 * afterwards. getJsonList turns a query cursor into a JSON array string of row objects. closeTheDb
 * and closeAllDb remove instances from the map before force-closing them, so the next call for
 * that name builds a fresh instance.
 */
package com.jaltanex.adiagservice.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.db.BaseXDb;

public class VehicleSqliteDb extends BaseXDb {
    private final String dbName;
    private final String dbPassword;
    /**
     * Keyed by database name only; a later open with the same name reuses the cached instance and
     * ignores a different password.
     */
    private static final HashMap<String, VehicleSqliteDb> dbMap = new HashMap<String, VehicleSqliteDb>();

    private VehicleSqliteDb(String dbName, String dbPassword){
        this.dbName = dbName;
        this.dbPassword = dbPassword;
    }

    //子类必须实现这个数据库名，您可以随便给名字
    @Override
    protected String getDbName() {
        return dbName;
    }

    //数据库密码
    @Override
    protected String getDbPassword() {
        return dbPassword;
    }

    /**
     * 获取  "SELECT * ..." 语句，查询出来的数据， 自动转换为 String json 数组
     * @return 例如: [{column1:value1},{column2:value2},...]
     */
    private String getJsonList(String sql){
        Cursor cursor = null;
        String resultJson = null;
        try {
            cursor = execQuery(sql);
            // No cursor or zero rows gives null, not an empty array string "[]".
            if(cursor == null || cursor.getCount() <= 0) {
                return resultJson;
            }
            JSONArray jsonArray = new JSONArray();
            String[] colNames = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                JSONObject jo = new JSONObject();
                //将每一列数据物导入json
                for(String colName: colNames){
                    int colInd = cursor.getColumnIndex(colName);
                    // Every column is read as a string and null becomes an empty string, so a row
                    // with id 3 and a NULL note becomes {"id":"3","note":""}.
                    String value = cursor.getString(colInd);
                    if(value == null) value = "";
                    jo.put(colName, value);
                }
                jsonArray.put(jo);
            }
            resultJson = jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return for an empty result.
            if(cursor != null) cursor.close();
        }

        return resultJson;
    }

    private static VehicleSqliteDb openDb(String dbName, String dbPassword){
        VehicleSqliteDb targetDb = dbMap.get(dbName);
        if(targetDb == null){
            targetDb = new VehicleSqliteDb(dbName, dbPassword);
            dbMap.put(dbName, targetDb);
        }
        // Runs for cached instances as well as new ones.
        targetDb.openIfNot();
        return targetDb;
    }

    /**
     * 获取 "SELECT * ..." 语句，查询出来的数据， 自动转换为 String json 数组
     * @param dbName 若数据库不存在则创建
     * @param dbPassword 创建新的数据库需要密码
     * @param sql 一句完整的 "SELECT * ..."，如果是其它无返回的 SQL 语句，则无意义，请使用 execSql 方法
     * @param closeTheDb 是否完成操作后关闭此数据库
     * @return 例如: [{column1:value1},{column2:value2},...]
     */
    public static String readJsonList(String dbName, String dbPassword,
                                      String sql, boolean closeTheDb){
        String outStr = null;
        // A null or empty statement skips opening the database and returns null, but the close
        // request is still carried out.
        if(sql != null && !sql.isEmpty()){
            outStr = openDb(dbName, dbPassword).getJsonList(sql);
        }
        if(closeTheDb){
            closeTheDb(dbName);
        }
        return outStr;
    }

    /**
     * 执行一条 SQL 语句操作数据库
     * @param dbName 若数据库不存在则创建
     * @param dbPassword 创建新的数据库需要密码
     * @param sql 一句完整的 SQL 语句
     * @param closeTheDb 是否完成操作后关闭此数据库
     * @return SQL 执行结果是否成功
     */
    public static boolean execSql(String dbName, String dbPassword,
                               String sql, boolean closeTheDb){
        // Defaults to true, so a null or empty statement reports success without touching the
        // database.
        boolean isOk = true;
        if(sql != null && !sql.isEmpty()){
            isOk = openDb(dbName, dbPassword).execNoneQuery(sql);
        }
        if(closeTheDb){
            closeTheDb(dbName);
        }
        return isOk;
    }

    /**
     * 关闭数据库，一个程序会引用多个数据库，您可以选择
     * @param dbNames 要关闭的数据库名称，可多个
     */
    @SuppressWarnings("unused")
    public static void closeTheDb(String... dbNames){
        if(dbNames != null) {
            for (String dbName : dbNames) {
                // Removed from the map before closing, so unknown names are ignored and a later
                // open creates a new instance.
                VehicleSqliteDb db = dbMap.remove(dbName);
                if(db != null) db.closeForce();
            }
        }
    }

    /**
     * 关闭所有的数据库
     */
    @SuppressWarnings("unused")
    public static void closeAllDb(){
        if(dbMap != null){
            // Copies the instances and clears the map first, then closes each one from the copy.
            List<VehicleSqliteDb> list = new ArrayList<VehicleSqliteDb>(dbMap.values());
            dbMap.clear();

            for(VehicleSqliteDb db: list){
                db.closeForce();
            }
        }
    }
}
