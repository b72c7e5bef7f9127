/*
 * Newer license database, one file named verlic.<lang> per language in the version folder; the
 * language given at construction only chooses the file.
 */
package com.jaltanex.diaginfoloader.auth;

import java.io.File;

/**
 * 新的车型授权存储数据库
 */
class CarVerLicDb2 extends CarVerLicDb {

    private String lang;

    CarVerLicDb2(String carPath, String carVer, String verPath, String lang, String authSign) {
        this.carPath = carPath;
        this.carVer = carVer;
        this.verPath = verPath;
        this.lang = lang;
        this.authSign = authSign;
    }

    @Override
    public File getDbFile() {
        return new File(verPath, "verlic." + lang);
    }
}
