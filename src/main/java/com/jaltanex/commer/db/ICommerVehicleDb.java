/*
 * Gives access to an opened xUtils DbManager and receives upgrade callbacks with the old and new
 * version numbers.
 */
package com.jaltanex.commer.db;

import org.xutils.DbManager;

/**
 * 商用车数据库：提供已打开的DbManager及版本升级处理
 */
public interface ICommerVehicleDb {
    DbManager getDb();

    void onUpgrade(DbManager db, int oldVersion, int newVersion);
}
