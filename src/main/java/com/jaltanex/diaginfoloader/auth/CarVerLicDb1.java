/*
 * Older license database, one version.lic file per version folder whose name carries no language,
 * so it is shared by all languages.
 */
package com.jaltanex.diaginfoloader.auth;

import java.io.File;

/**
 * 老的车型授权存储数据库
 */
class CarVerLicDb1 extends CarVerLicDb {

    CarVerLicDb1(String carPath, String carVer, String verPath, String authSign) {
        this.carPath = carPath;
        this.carVer = carVer;
        this.verPath = verPath;
        this.authSign = authSign;
    }

    @Override
    public File getDbFile() {
        return new File(verPath, "version.lic");
    }
}
