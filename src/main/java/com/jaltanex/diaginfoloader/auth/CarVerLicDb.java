/*
 * Base for both license databases, an xUtils BaseXDb whose file comes from the subclass and whose
 * password is derived from sign, car path and version, so a database opens only with the same
 * three values it was written with. Rows are VerLicLang records keyed by language: reads take the
 * first row for a language and writes replace any existing row for it.
 */
package com.jaltanex.diaginfoloader.auth;

import com.jaltanex.adiagservice.utils.MD5Util;

import java.io.File;
import java.util.List;

import org.xutils.db.BaseXDb;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

abstract class CarVerLicDb extends BaseXDb {

    String carPath, carVer, verPath, authSign;

    boolean dbExist() {
        return getDbFile().exists();
    }

    @Override
    protected String getDbName() {
        return getDbFile().getAbsolutePath();
    }

    @Override
    protected String getDbPassword() {
        // The language is not part of the password, so both database kinds use the same password
        // for a given car version.
        return MD5Util.getMd5String(authSign + "-" + carPath + "-" + carVer);
    }

    public abstract File getDbFile();

    private VerLicLang getLicLang(String lang) {
        try {
            // A DbException is printed and becomes null, so callers cannot tell a read error from
            // a missing row.
            return getSelector(VerLicLang.class).where("lang", "=", lang).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    String getLicAuth(String lang) {
        VerLicLang verLicLang = getLicLang(lang);
        if (verLicLang == null) return null;
        return verLicLang.getAuth();
    }

    void updateLic(VerLicLang verLicLang) {
        // Deleting before saving keeps at most one row per language.
        delete(VerLicLang.class, WhereBuilder.b("lang", "=", verLicLang.getLang()));
        save(verLicLang);
    }

    private void updateLic(String lang, String licAuth) {
        updateLic(new VerLicLang().setLang(lang).setAuth(licAuth));
    }

    void updateLic(String lang) {
        // The value is computed fresh by the helper from the current license file, not copied from
        // an existing row.
        updateLic(lang, CarVerAuthHelper.getCarVerAuth(carPath, carVer, verPath, lang, authSign));
    }

    void reInsertLic(List<VerLicLang> licLangList) {
        // The table is dropped before saving, so the list replaces every existing row.
        dropAll();
        save(licLangList);
    }

    List<VerLicLang> getVerLicList() {
        return getList(VerLicLang.class);
    }

    private void dropAll() {
        dropTable(VerLicLang.class);
    }

}
