/*
 * Holds only public static final String constants and no behavior: short key strings first, then
 * action values, then file and folder names, some built by joining a name part to an extension.
 * Each is a compile-time constant, so Java copies its value into every class that reads it, and
 * those classes must be recompiled when a value changes.
 */
package com.jaltanex.diag.utils;

public class ConstUtils {

    public static final String DB_VER                    = "dbver";
    public static final String APK_VER                   = "apkver";
    public static final String SD_PATH                   = "sdpath";
    public static final String PROFESSIONAL_PATH         = "professionalpath";
    public static final String CAR_DB_PATH               = "cardbpath";
    public static final String FEEDBACK_PATH             = "feedbackpath";
    public static final String APP_DATA_PATH             = "appdatapath";

    public static final String CAR_LANG                  = "car_lang";
    public static final String LANG                      = "lang";
    public static final String SN                        = "sn";
    public static final String HW_SN                     = "hw_sn";
    public static final String CAR_ID                    = "carid";
    public static final String CAR_VIN                   = "vin";
    public static final String AUTO_LOCATION             = "auto_location";
    public static final String LOCATED_ECU               = "located_ecu";
    public static final String DIAG_PARAM                = "diag_param";
    public static final String VCI_INFO                  = "vci_info";
    public static final String FEEDBACK_LOG_NAME         = "feedbacklogname";
    public static final String PLAYBACK_PATH             = "playbackpath";
    /**
     * The field names and values do not line up: CAR_NAME holds "name" while CAR_DESCRIPTION below
     * holds "carName", so choose the field by the string it carries.
     */
    public static final String CAR_NAME                  = "name";
    public static final String CAR_GROUP                 = "group";
    public static final String OBD_VOLTAGE               = "obd_voltage";
    public static final String NEW_STYLE                 = "newstyle";
    public static final String HAS_MENU_DICT             = "has_menu_dict";
    public static final String DICT_ENCRYPT              = "dict_encrypt";
    public static final String CAR_DESCRIPTION           = "carName";

    public static final String DIAG_ACTION = "diag_action";
    public static final String DIAG_ACTION_TO_SO = "toSo";
    public static final String DIAG_ACTION_TO_APK = "toApk";
    public static final String ENTER_SUB_PROGRAM_DIRECT = "Extra_EnterSubProgramDirect";

    public static final String FEED_BACK_LOG_FILE = "feedback.log";
    public static final String FEED_BACK_LOG_FILE_1 = "feedback1.log";

    public static final String PLAYBACK_FILE = "playback.spb";

    public static final String DATA_FILE_NAME_PART      = "data.";
    public static final String DICT_DATA_EXTNAME        = "dat";

    /**
     * Joined from the two parts above: "data." + "dat" gives "data.dat", so editing either part
     * also renames this file.
     */
    public static final String DICT_DATA_FILE           = DATA_FILE_NAME_PART + DICT_DATA_EXTNAME;
    /**
     * Written out as a literal rather than built from DATA_FILE_NAME_PART, so it keeps the "data."
     * prefix even if that part changes.
     */
    public static final String DICT_TEST_DATA_FILE      = "data.test";

    public static final String DICT_FILE_NAME_PART = "dict.";

    public static final String LICENSE_FILE_NAME_PART = "license.";
    /**
     * Gives "license.dat"; the extension is its own literal here, not DICT_DATA_EXTNAME, so the
     * two can drift apart.
     */
    public static final String DICT_LICENSE_FILE = LICENSE_FILE_NAME_PART + "dat";

    /**
     * Unlike DICT_FILE_NAME_PART this value has no trailing dot.
     */
    public static final String DICT_SUB_PATH            = "dict";

    public static final String DTC_HELP_FILE            = "dtchelp.txt";
}
