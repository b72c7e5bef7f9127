/*
 * Database row mapped by xUtils to table ver_lic_lang, pairing a language with its authorization
 * value. Setters return this for chaining.
 */
package com.jaltanex.diaginfoloader.auth;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 某一语言的车型版本授权值
 */
@Table(name = "ver_lic_lang")
public class VerLicLang {
    /**
     * Primary key assigned by the database on insert.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "lang")
    private String lang;
    @Column(name = "auth")
    private String auth;

    public String getLang() {
        return lang;
    }

    public VerLicLang setLang(String lang) {
        this.lang = lang;
        return this;
    }

    public String getAuth() {
        return auth;
    }

    public VerLicLang setAuth(String auth) {
        this.auth = auth;
        return this;
    }
}
