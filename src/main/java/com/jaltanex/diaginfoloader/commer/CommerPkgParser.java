/*
 * Manages the commercial menu data on disk. It finds the per-language menu databases under a root
 * chosen by storage mode and auth sign, and reads package names out of them. It also rewrites
 * freshly extracted menu databases into that root, using either the plain or the per-sign
 * password. create hands out one shared instance and replaces its info provider on every call, so
 * every path and password lookup follows the most recently supplied provider. CommerPkgUpgradeTask
 * calls transEncryptDb and the version writers after extracting a menu archive, while backup,
 * restore and a timestamp file keep a copy of the menu that can be rolled back.
 */
package com.jaltanex.diaginfoloader.commer;

import com.jaltanex.adiagservice.data.FuncMask;
import com.jaltanex.commer.data.EntryFuncMask;
import com.jaltanex.commer.manager.CommerDbInfoProvider;
import com.jaltanex.diaginfoloader.DiagPkgParser;
import com.jaltanex.diaginfoloader.IPkgInfoProvider;
import com.jaltanex.diaginfoloader.PkgQueryTask;
import com.jaltanex.diaginfoloader.commer.data.MenuOssVer;
import com.jaltanex.diaginfoloader.commer.db.CommerMenuDbProxy;
import com.jaltanex.diaginfoloader.commer.db.GeneralDb;
import com.jaltanex.diaginfoloader.data.DiagPkgVer;
import com.jaltanex.diaginfoloader.utils.AppUtils;
import com.jaltanex.diaginfoloader.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;

public class CommerPkgParser extends DiagPkgParser {
    /**
     * Page size for copying table rows in transEncryptDb, which is 500 rows per read.
     */
    private static final int COUNT_PER_READ = 1000 / 2;
    /**
     * Shared instance returned by create; it is built lazily on the first call.
     */
    private static CommerPkgParser instance;
    /**
     * Name of the menu package; isDiagPkg treats every other non-null package name as a diagnostic
     * package.
     */
    public static final String PUBLIC_PKG = "public";

    public static final String MENU_DB_NAME = "dieselclouddiagdb.db";
    public static final String MENU_DB_PASSWORD_EX = "MENU_DB_PASSWORD_EX_PLACEHOLDER";
    public static final String MENU_DB_PWD = "MENU_DB_PWD_PLACEHOLDER";
    public static final String EX_MENU_DB_NAME = "dieselclouddiagdb_ex.db";
    /**
     * File inside the menu root that holds the last menu cache time in milliseconds.
     */
    public static final String MENU_CACHE_TICK = ".menu_cache";

    private final CommerDbInfoProvider commerDbInfoProvider;

    private CommerPkgParser() {
        commerDbInfoProvider = new CommerDbInfoProvider();
    }

    /**
     * Returns the one shared parser and creates it on first use. The provider given here replaces
     * any earlier one, so callers passing different providers affect each other.
     */
    public static CommerPkgParser create(IPkgInfoProvider provider) {
        if (instance == null) {
            instance = new CommerPkgParser();
        }
        instance.setInfoProvider(provider);
        return instance;
    }

    @Override
    public PkgQueryTask createQueryTask() {
        return new CommerPkgQueryTask(getInfoProvider(), isInternal(), getAuthSign());
    }

    @Override
    protected int getDiagPkgType() {
        // Package type 1 marks commercial packages; CommerPkgUpgradeTask accepts and builds only
        // packages of this type.
        return 1;
    }


    public File getMenuDbFile(int ioLinkType) {
        // The path is <menu root>/<language>/<db name>, where the info provider picks the database
        // name from ioLinkType.
        return new File(getMenuPath(getAuthSign()), getLang() + "/" + commerDbInfoProvider.getDieselDbName(ioLinkType));
    }

    public int getMenuStorageMode() {
        return getInfoProvider().getMenuStorageMode();
    }

    @Override
    public String getAuthSign() {
        return getInfoProvider().getAuthSign();
    }

    public boolean menuValid(int ioLinkType) {
        // The menu counts as usable only when the database file for this link type exists and
        // version.xml yields a version code above zero.
        return getMenuDbFile(ioLinkType).exists() && getMenuVer().getVerCode() > 0;
    }

    public File getMenuPathFile(String authSign) {
        File menuPath = commerDbInfoProvider.getMenuRootPathFile(getDataPath(), getMenuStorageMode(), authSign);
        return menuPath;
    }

    public String getMenuPath() {
        return getMenuPath(getAuthSign());
    }

    public String getMenuPath(String authSign) {
        return getMenuPathFile(authSign).getAbsolutePath();
    }


    public String getMenuPkgName() {
        return PUBLIC_PKG;
    }

    public DiagPkgVer getMenuVer() {
        // Reads version.xml directly under the menu root of the current auth sign.
        return getPkgVerInfo(new File(getMenuPath(), "version.xml").getAbsolutePath());
    }

    @Override
    protected boolean pkgUpgradable(File pkgFile, String pkgName, String lang) {
        // The menu package may always be upgraded, even when its data check fails.
        return pkgDataValid(pkgFile, lang) || isMenuPkg(pkgName);
    }

    protected boolean isMenuPkg(String pkgName) {
        return PUBLIC_PKG.equals(pkgName);
    }

    @Override
    public boolean isDiagPkg(String pkgName) {
        return pkgName != null && !pkgName.equals(PUBLIC_PKG);
    }

    /**
     * Asks the server for the latest menu version, passing the provider's configured sub-channel;
     * returns null when the request or the parse fails.
     */
    public MenuOssVer.Data getOssCommerMenuVer() {
        CommerPkgQueryTask commerPkgQueryTask
                = new CommerPkgQueryTask(getInfoProvider(), isInternal(), getAuthSign());
        return commerPkgQueryTask.getCommerMenuVerInfo(getInfoProvider().getCommerMenuSubUpgradeChannel());
    }

    @Override
    public List<String> getPkgMentionedInMenu() {
        // In debug builds, a non-empty custom list file overrides the names found in the menu
        // databases.
        if (AppUtils.isDebugVersion(getInfoProvider().getContext())) {
            HashSet<String> pkgList = FileUtil.readStringSet(new File(getInfoProvider().
                    getCommerCustomUpgradeListFile()));
            if (pkgList != null && !pkgList.isEmpty()) {
                return new ArrayList<>(pkgList);
            }
        }
        return collectPkgName(getAuthSign(), getInfoProvider().getLang());
    }

    public List<String> collectPkgName(String authSign) {
        return collectPkgName(authSign, null);
    }

    public List<String> collectPkgName(String authSign, String lang) {
        return collectPkgName(authSign, lang, null, null);
    }

    public List<String> collectPkgName(String authSign, String lang, List<String> collectLang) {
        return collectPkgName(authSign, lang, collectLang, null);
    }

    /**
     * Opens every matching menu database in each language directory and reads the package-name
     * column of each configured table. Results are merged through a map, so a name found in
     * several tables, databases or languages appears once, in no fixed order. A null lang takes
     * all supported languages. collectLang, if given, receives each language directory that held a
     * database, and a non-empty filterPkgName limits results through an IN clause. Any exception
     * stops collection and returns the names gathered so far.
     */
    public List<String> collectPkgName(String authSign, String lang, List<String> collectLang,
                                       List<String> filterPkgName) {
        ArrayList<String> pkgNameList = new ArrayList<>();
        HashMap<String, Boolean> pkgMap = new HashMap<>();

        try {
            File menuPath = getMenuPathFile(authSign);
            File[] langDirs = menuPath.listFiles(new LangDirFilter(lang, getInfoProvider()));
            // The encrypt flag from the stored menu version decides which password opens each
            // database.
            boolean encrypted = commerDbInfoProvider.getMenuVerInfo(getDataPath(), getMenuStorageMode(),
                    authSign).getEncrypt();
            Map<String, String> tabParamMap = commerDbInfoProvider.getCommercialPkgTabParam();
            for (File langDir : langDirs) {
                log("\r\ncollectPkgName lang : " + langDir.getName());
                File[] dbFiles = getDbFiles(langDir, commerDbInfoProvider.getMenuDbNames());
                // Language directories without a recognised database file are skipped and are not
                // reported in collectLang.
                if (dbFiles == null || dbFiles.length <= 0) {
                    continue;
                }
                if (collectLang != null) {
                    collectLang.add(langDir.getName());
                }
                for (File dbFile : dbFiles) {
                    GeneralDb generalDb = new GeneralDb(dbFile.getAbsolutePath(), encrypted ?
                            commerDbInfoProvider.getDbEncryptPassword(dbFile.getName(), authSign) :
                            commerDbInfoProvider.getGeneralDbPassword(dbFile.getName()));
                    generalDb.openDb();
                    try {
                        for (Map.Entry<String, String> tabParam : tabParamMap.entrySet()) {
                            log("\t\tcollectPkgName column " + tabParam.getValue()
                                    + " in table " + tabParam.getKey());
                            WhereBuilder whereBuilder = null;
                            if (filterPkgName != null && !filterPkgName.isEmpty()) {
                                whereBuilder = WhereBuilder.b(tabParam.getValue(), "in", filterPkgName);
                            }
                            List<String> values = generalDb.getValue(tabParam.getKey(),
                                    tabParam.getValue(), whereBuilder);
                            for (String value : values) {
                                pkgMap.put(value, true);
                            }
                        }
                    } finally {
                        // Closed in finally so that a failing query does not leave the database
                        // open when the exception ends collection.
                        generalDb.closeDb();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        pkgNameList.addAll(pkgMap.keySet());
        return pkgNameList;
    }

    /**
     * Rebuilds the menu root from an extracted menu. Each database under outDir/public/<lang> is
     * opened with its plain password, and its rows are copied table class by table class into a
     * same-named database under <menu root>/<lang>. That target is opened with the per-sign
     * password when encrypted is true. The method ends by writing the version info and returns
     * true; any exception returns false.
     */
    boolean transEncryptDb(String outDir, String ver, int code, String authSign, boolean encrypted) {
        String menuPath = commerDbInfoProvider.getMenuRootPath(getDataPath(),
                getMenuStorageMode(), authSign);
        // The old menu root is removed first, so after a failure no earlier menu remains there.
        FileUtil.delete(menuPath);
        try {
            File publicPkgDir = new File(outDir, PUBLIC_PKG);
            // A null language accepts every supported language directory.
            File[] langDirs = getPublicLangDir(publicPkgDir.getAbsolutePath(), null);
            Class[] commercialObjArray = commerDbInfoProvider.getCommercialObjParam();
            for (File langDir : langDirs) {
                File[] dbFiles = getDbFiles(langDir, commerDbInfoProvider.getMenuDbNames());
                for (File dbFile : dbFiles) {
                    File destDir = new File(menuPath, langDir.getName());
                    File encryptFile = new File(destDir, dbFile.getName());
                    File parentFile = encryptFile.getParentFile();
                    if (!parentFile.exists() || !parentFile.isDirectory()) {
                        parentFile.mkdirs();
                    }
                    GeneralDb srcGeneralDb = new GeneralDb(dbFile.getAbsolutePath(),
                            commerDbInfoProvider.getGeneralDbPassword(dbFile.getName()));
                    srcGeneralDb.openDb();
                    GeneralDb saveGeneralDb = new GeneralDb(encryptFile.getAbsolutePath(),
                            encrypted ? commerDbInfoProvider.getDbEncryptPassword(dbFile.getName(), authSign) :
                                    commerDbInfoProvider.getGeneralDbPassword(dbFile.getName()));
                    saveGeneralDb.openDb();
                    try {
                        for (Class tabObj : commercialObjArray) {
                            int offset = 0;
                            while (true) {
                                // Reads in pages of COUNT_PER_READ rows. With 1200 rows the
                                // offsets are 0, 500 and 1000, and the third page of 200 rows ends
                                // the loop without another query.
                                Selector selector = srcGeneralDb.getSelector(tabObj).limit(COUNT_PER_READ).offset(offset);
                                List findList = selector.findAll();
                                if (findList == null || findList.isEmpty()) {
                                    break;
                                }
                                saveGeneralDb.save(findList);
                                offset += findList.size();
                                // A short page means the table is exhausted. A row count that is
                                // an exact multiple of 500 needs one more read, which comes back
                                // empty.
                                if (findList.size() < COUNT_PER_READ) {
                                    break;
                                }
                            }
                        }
                    } finally {
                        srcGeneralDb.closeDb();
                        saveGeneralDb.closeDb();
                    }
                }
            }
            checkAndWriteVersion(menuPath, ver, code, encrypted);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private File[] getPublicLangDir(String publicPath, String lang) {
        File publicPkgDir = new File(publicPath);
        return publicPkgDir.listFiles(new LangDirFilter(lang, getInfoProvider()));
    }

    private File[] getDbFiles(File langDir, Set<String> nameFilter) {
        return langDir.listFiles(new DbFileFilter(nameFilter));
    }

    public void checkAndWriteMenuSpecialVersion(String path, String ver, int code, boolean encrypted) {
        String format = "{\"code\":%d,\"encrypt\":%s,\"name\":\"%s\"}";
        // For code 12, encrypted true and ver V1.0 this writes
        // {"code":12,"encrypt":true,"name":"V1.0"}.
        String content = String.format(Locale.getDefault(), format, code, encrypted, ver);
        FileUtil.writeStringToFile(content, new File(path, ".data.version"));
    }

    /**
     * Reads the function masks for an entry and model from the menu database of the given link
     * type and folds them into one FuncMask, returned as JSON. The database is closed before the
     * masks are processed.
     */
    public String getEntryMask(int ioLinkType, Integer modelID, String entry) {
        CommerMenuDbProxy menuDbProxy = new CommerMenuDbProxy(ioLinkType);
        menuDbProxy.openDb();
        List<EntryFuncMask> entryMask = menuDbProxy.getEntryMask(entry, modelID);
        menuDbProxy.closeDb();
        FuncMask funcMask = new FuncMask();
        for (EntryFuncMask mask : entryMask) {
            funcMask.putFunction(mask.getFuncType(), mask.getShow(), mask.getFuncId());
        }
        return funcMask.toJsonString();
    }

    private File backupMenuPath(String authSign) {
        // The backup lives under the provider's backup path for the sign, at
        // .Commer/.MenuBackup/public.
        return new File(getInfoProvider().getBackupPath(authSign), ".Commer/.MenuBackup/" + PUBLIC_PKG);
    }

    public void menuBackUp(String authSign) {
        // The old backup is deleted first so that files no longer in the menu do not survive in
        // the copy.
        FileUtil.delete(backupMenuPath(authSign));
        FileUtil.syncCopyFile(getMenuPathFile(authSign), backupMenuPath(authSign), null);
    }

    public boolean restoreFromBackup(String authSign) {
        // Replaces the live menu root with the backup copy and returns true whatever the copy did.
        FileUtil.delete(getMenuPath(authSign));
        FileUtil.syncCopyFile(backupMenuPath(authSign), getMenuPathFile(authSign), null);
        return true;
    }

    public File getMenuCacheFile(String authSign) {
        return new File(getMenuPathFile(authSign), MENU_CACHE_TICK);
    }

    /**
     * Returns the stored millisecond time, or 0 when the file is missing or its content does not
     * parse as a long.
     */
    public long getMenuCacheTick(String authSign) {
        try {
            return Long.parseLong(FileUtil.readFileString(getMenuCacheFile(authSign)).trim());
        } catch (Exception e) {

        }
        return 0;
    }

    public void updateMenuCacheTick(String authSign) {
        FileUtil.writeStringToFile(String.valueOf(System.currentTimeMillis()), getMenuCacheFile(authSign));
    }





}
