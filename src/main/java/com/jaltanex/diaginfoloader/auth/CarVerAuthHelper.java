/*
 * Checks and refreshes the per-language authorization of a car version folder. The expected value
 * is an MD5 over the license file's own MD5 joined with the sign, car path, version and language.
 * The stored value is read from the newer per-language database when its file exists, otherwise
 * from the older version.lic database. A stored value that is present but differs from the
 * expected one still passes, and the newer database is then rebuilt with the current value.
 */
package com.jaltanex.diaginfoloader.auth;

import android.text.TextUtils;

import com.jaltanex.adiagservice.utils.MD5Util;
import com.jaltanex.diaginfoloader.DiagPkgHelper;
import com.jaltanex.diaginfoloader.utils.FileUtil;

import java.io.File;

public class CarVerAuthHelper {

    public static File getLicenseFile(String verPath, String extension) {
        // With a menu dictionary in the folder the name is license.dat; otherwise the extension is
        // used, and callers pass the language, e.g. "en" gives license.en.
        return new File(verPath,
                "license." + (DiagPkgHelper.hasMenuDict(verPath) ? CarAuth.DICT_DATA_EXTNAME : extension));
    }

    public static String getCarVerAuth(String carPath, String carVer, String verPath, String lang, String authSign) {
        // Hashing the file's MD5 into the value ties it to the license file's contents, so any
        // edit to that file, or any other joined field, changes the result.
        return MD5Util.getMd5String(MD5Util.getFileMd5(getLicenseFile(verPath, lang))
                + "-" + authSign + "-" + carPath + "-" + carVer + "-" + lang);
    }

    public static boolean carVerAuthMatch(String carPath, String carVer, String verPath, String lang, String authSign) {
        File licenseFile = getLicenseFile(verPath, lang);
        // Without a license file no database is opened and authorization fails outright.
        if (!(licenseFile.exists() && licenseFile.isFile())) return false;

        boolean isOldVerAuth;
        String verLicToAuth;
        CarVerLicDb2 carVerLicDb2 = new CarVerLicDb2(carPath, carVer, verPath, lang, authSign);
        if (carVerLicDb2.dbExist()) {
            carVerLicDb2.openDb();
            verLicToAuth = carVerLicDb2.getLicAuth(lang);
            carVerLicDb2.closeDb();
            isOldVerAuth = false;
        } else {
            verLicToAuth = null;
            isOldVerAuth = true;
        }

        // The old database is opened without an existence check; it is used only when the newer
        // file is absent.
        if (isOldVerAuth) {
            CarVerLicDb1 carVerLicDb1 = new CarVerLicDb1(carPath, carVer, verPath, authSign);
            carVerLicDb1.openDb();
            verLicToAuth = carVerLicDb1.getLicAuth(lang);
            carVerLicDb1.closeDb();
        }

        // A missing row, an empty value or a read error all end here as a failure.
        if (TextUtils.isEmpty(verLicToAuth)) return false;
        // A mismatch does not fail the check; the newer database is rewritten with the freshly
        // computed value and true is still returned.
        if (!TextUtils.equals(verLicToAuth, getCarVerAuth(carPath, carVer, verPath, lang, authSign))) {
            updateVerAuth(carPath, carVer, verPath, lang, authSign);
        }
        return true;
    }

    public static void updateVerAuth(String carPath, String carVer, String verPath, String lang, String authSign) {
        File licenseFile = getLicenseFile(verPath, lang);
        if (licenseFile.exists() && licenseFile.isFile()) {
            CarVerLicDb2 verLicDb = new CarVerLicDb2(carPath, carVer, verPath, lang, authSign);
            // The old database file is deleted first so the reopened database starts empty and
            // ends with the single row for this language.
            FileUtil.delete(verLicDb.getDbFile());
            verLicDb.openDb();
            verLicDb.updateLic(lang);
            verLicDb.closeDb();
        }
    }
}
