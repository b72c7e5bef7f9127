/*
 * Describes one database request: a database name or path, a password, SQL text and an autoClose
 * flag, with chained setters. All values are held as given, and nothing here checks them.
 */
package com.jaltanex.adiagservice.data;

/**
 * 子程序读写车型数据库的请求（getInfo 26/32）
 */
public class SqlQuery {
    private String db;
    private String password;
    private String sqlite;
    private boolean autoClose;

    public String getDb() {
        return db;
    }

    public SqlQuery setDb(String db) {
        this.db = db;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public SqlQuery setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getSqlite() {
        return sqlite;
    }

    public SqlQuery setSqlite(String sqlite) {
        this.sqlite = sqlite;
        return this;
    }

    public boolean getAutoClose() {
        return autoClose;
    }

    public SqlQuery setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
        return this;
    }
}
