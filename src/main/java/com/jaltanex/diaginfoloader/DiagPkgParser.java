/*
 * Locates installed diagnostic packages under a primary data path plus optional secondary paths
 * from an IPkgInfoProvider, checks that each holds usable data for a language, and builds
 * DiagPkgInfo records with version, dict flag and licence serial. The provider must be set through
 * setInfoProvider before other calls, since most methods read it directly and that setter also
 * loads the set of package paths left out of upgrade scans. Listing walks every data path and
 * sorts the results newest first, and parsePkgInfo picks an exact version or the newest. As the
 * collector's Callback it supplies local versions, validity and expiry rules; static helpers parse
 * version files, version strings and dates.
 */
package com.jaltanex.diaginfoloader;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jaltanex.adiagjni.dict.DictHolder;
import com.jaltanex.diaginfoloader.data.DiagPkgInfo;
import com.jaltanex.diaginfoloader.data.DiagPkgVer;
import com.jaltanex.diaginfoloader.data.IVerInfo;
import com.jaltanex.diaginfoloader.data.PkgVersion;
import com.jaltanex.diaginfoloader.data.UniqueArrayList;
import com.jaltanex.diaginfoloader.utils.DiagLog;
import com.jaltanex.diaginfoloader.utils.FileUtil;
import com.jaltanex.json.JsonHelper;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class DiagPkgParser implements DiagPkgUpgradeInfoCollector.Callback {

    private IPkgInfoProvider infoProvider;

    protected static final String PKG_VER_FILE_NAME = "version.xml";

    /**
     * 忽略升级的车型路径集合
     */
    private HashSet<String> ignoredUpgradePkgSet;

    /**
     * Rebuilds the ignore set from the provider; it stays null when the provider returns null or
     * an empty array, which collectDiagPkg treats as nothing ignored.
     */
    private void resetIgnoredUpgradePkg() {
        ignoredUpgradePkgSet = null;
        final String[] pkgNameList = getInfoProvider().ignoredUpgradePkg();
        if (null != pkgNameList && pkgNameList.length > 0) {
            ignoredUpgradePkgSet = new HashSet<>();
            Collections.addAll(ignoredUpgradePkgSet, pkgNameList);
        }
    }

    public IPkgInfoProvider getInfoProvider() {
        return infoProvider;
    }

    /**
     * providerParam must not be null, because resetIgnoredUpgradePkg calls it at once; returns
     * this so calls can be chained.
     */
    public DiagPkgParser setInfoProvider(IPkgInfoProvider providerParam) {
        infoProvider = providerParam;
        resetIgnoredUpgradePkg();
        return this;
    }

    /**
     * 获取车型版本信息
     * @param pkgName 车型安装路径
     */
    @Override
    public DiagPkgVer getPkgVer(String pkgName) {
        // Reads version.xml under the primary data path only, so a copy in a secondary path has no
        // effect; the package name is set on whatever getPkgVerInfo returns, including its empty
        // fallback.
        return getPkgVerInfo(getPkgVerFile(pkgName).getAbsolutePath()).setPkgName(pkgName);
    }


    public static DiagPkgVer getPkgVerInfo(String ver_file) {
        long startTick = SystemClock.elapsedRealtime();
        // An empty DiagPkgVer is the result when the file is missing, is a directory, fails to
        // parse, or has an empty version name.
        DiagPkgVer ret = new DiagPkgVer();
        final File file = new File(ver_file);
        if (file.exists() && file.isFile()) {
            DiagPkgVer pkgVersionEx = JsonHelper.parseObject(file.getAbsolutePath(), DiagPkgVer.class, true);
            if (null != pkgVersionEx) {
                if (!TextUtils.isEmpty(pkgVersionEx.getVerName())) {
                    // Only a parsed object with a non-empty version name is accepted, and
                    // updateFVer is applied to it before it replaces the fallback.
                    pkgVersionEx.updateFVer();
                    ret = pkgVersionEx;
                }
            }
        }
        log("getPkgVerInfo spent: " + (SystemClock.elapsedRealtime() - startTick));
        return ret;
    }

    protected abstract int getDiagPkgType();

    /**
     * 获取包升级列表
     * @param pkgList 车型列表信息
     * @param listener 查询监听
     */
    public DiagPkgUpgradeInfoCollector createPkgUpdateListCollector(final List<String> pkgList, BatchPkgVerQueryListener listener) {
        return new DiagPkgUpgradeInfoCollector(pkgList, this, listener);
    }

    @Override
    public int getPkgType() {
        return getDiagPkgType();
    }

    /**
     * The primary data path is always first, so after the stable sort in listDiagPkgInfo it wins
     * ties with equal versions from secondary paths; null or empty secondary entries are dropped.
     */
    private List<String> getDataPathList() {
        final List<String> ret = new ArrayList<>();
        ret.add(getDataPath());
        final String[] secDp = getInfoProvider().getSecondaryDataPath();
        if (null != secDp) {
            for (String dp : secDp) {
                if(null != dp && !dp.isEmpty()) {
                    ret.add(dp);
                }
            }
        }
        return ret;
    }

    /**
     * Works from an explicit directory instead of a name under the data path: the package name is
     * the last path segment, the path gets no trailing slash, and the package type is not set,
     * unlike fillPkgInfo.
     */
    public static DiagPkgInfo createPathedDiagPkgInfo(final String pkgPath, final String expectedLang) {
        File pkgRsl = new File(pkgPath);
        DiagPkgInfo diagPkgInfo = new DiagPkgInfo().setPkgName(pkgRsl.getName())
                .setLang(expectedLang);
        // Version comes from version.xml inside the given directory for the requested language,
        // falling back to the empty DiagPkgVer when that file is unusable.
        String ver = getPkgVerInfo(new File(pkgRsl, PKG_VER_FILE_NAME).getAbsolutePath())
                .getLangVer(expectedLang);
        diagPkgInfo.setVer(ver).setPkgPath(pkgRsl.getAbsolutePath());
        diagPkgInfo.setHasDict(hasDict(pkgRsl));
        diagPkgInfo.setDataValid(pkgDataValid(pkgRsl, expectedLang));
        // The dict flag must be set first, since it decides whether the licence file is
        // license.dat or license.<lang>.
        diagPkgInfo.setLicSn(readSnFromLicence(pkgRsl, expectedLang, diagPkgInfo.getHasDict()));
        return diagPkgInfo;
    }

    /**
     * 输出列表
     * @param dp 数据路径列表
     * @param pkgName 车型文件夹名称
     * @param expectedLang 语言
     */
    public List<DiagPkgInfo> listDiagPkgInfo(final List<String> dp, final String pkgName,
                                             final String expectedLang) {
        // The provider picks the layout: without a version level, dp/pkgName holds the data
        // itself; with it, each valid subdirectory of dp/pkgName is one version named by its
        // folder.
        boolean useVerPathLevel = getInfoProvider().useVerPath();
        final ArrayList<DiagPkgInfo> ret = new ArrayList<>();
        if(!useVerPathLevel) {
            loadDiagPkgInfoNoVerPathLevel(dp, pkgName, expectedLang, ret);
        } else {
            loadDiagPkgInfoWithVerPathLevel(dp, pkgName, expectedLang, ret);
        }
        sortVersion(ret);
        return ret;
    }

    private void loadDiagPkgInfoNoVerPathLevel(final List<String> dp, final String pkgName, final String expectedLang,
                                               final List<DiagPkgInfo> ret) {
        for (String pathEx : dp) {
            File rsl = new File(pathEx, pkgName);
            if(pkgDataValid(rsl, expectedLang)) {
                // The version is read from version.xml under the primary data path for every
                // entry, even when rsl lies under a secondary path.
                ret.add(fillPkgInfo(expectedLang, new DiagPkgInfo().setPkgName(pkgName).setLang(expectedLang)
                        .setVer(getPkgVer(pkgName).getLangVer(expectedLang)).setDataValid(true), rsl));
            }
        }
    }

    private DiagPkgInfo fillPkgInfo(final String expectedLang, final DiagPkgInfo diagPkgInfo, final File pathed) {
        // Paths built here end with a slash, unlike those from createPathedDiagPkgInfo.
        diagPkgInfo.setPkgPath(pathed.getAbsolutePath() + "/");
        diagPkgInfo.setHasDict(hasDict(pathed));
        diagPkgInfo.setLicSn(readSnFromLicence(pathed, expectedLang, diagPkgInfo.getHasDict()));
        diagPkgInfo.setDiagPkgType(getDiagPkgType());
        return diagPkgInfo;
    }

    private void loadDiagPkgInfoWithVerPathLevel(final List<String> dp, final String pkgName, final String expectedLang,
                                                 final List<DiagPkgInfo> ret) {
        final VerFileFilter filter = new VerFileFilter(expectedLang);
        for (String pathEx : dp) {
            final File diagPkgPathFile = new File(pathEx, pkgName);
            // listFiles returns null when the package folder is missing or unreadable, which the
            // check below skips.
            final File[] rsl = diagPkgPathFile.listFiles(filter);
            if (null != rsl) {
                for (File pathed : rsl) {
                    // The folder name is the version string, e.g. a folder v2.1 gives version
                    // v2.1; the filter has already checked its data.
                    ret.add(fillPkgInfo(expectedLang, new DiagPkgInfo().setPkgName(pkgName).setLang(expectedLang)
                            .setVer(pathed.getName()).setDataValid(true), pathed));
                }
            }
        }
    }

    private void sortVersion(List<DiagPkgInfo> listRsl) {
        if (null != listRsl && !listRsl.isEmpty()) {
            // ver2 is converted before ver1, so larger version floats sort first and index 0 is
            // the newest; Collections.sort is stable, so equal versions keep data-path order.
            Collections.sort(listRsl, (o1, o2) -> {
                String ver1 = o1.getVer();
                String ver2 = o2.getVer();
                IVerInfo verInfo = new PkgVersion();
                float fver1 = verInfo.getVersionFloat(ver2);
                float fver2 = verInfo.getVersionFloat(ver1);
                return Float.compare(fver1, fver2);
            });
        }
    }

    /**
     * 给定一种语言的版本，解析这种语言的具体版本
     */
    public DiagPkgInfo parsePkgInfo(final String pkgName, final String expectedLang,
                                    final String version) {
        // Searches every data path, not just the primary one.
        final List<String> dp = getDataPathList();
        final List<DiagPkgInfo> diagPkgInfos = listDiagPkgInfo(dp, pkgName, expectedLang);
        DiagPkgInfo ret = null;
        if (null != diagPkgInfos && !diagPkgInfos.isEmpty()) {
            if (null != version) {
                for (DiagPkgInfo diagPkgInfo : diagPkgInfos) {
                    // Matching ignores case, so a request for V2.1 selects an entry whose version
                    // is v2.1.
                    if (version.equalsIgnoreCase(diagPkgInfo.getVer())) {
                        ret = diagPkgInfo;
                        break;
                    }
                }
            }
            // 没有的话直接取最新的（第一个）
            if (null == ret) {
                ret = diagPkgInfos.get(0);
            }
        }
        // 什么都没有找到
        if (null == ret) {
            // A placeholder with dataValid false is returned instead of null, so callers always
            // get an object and must check getDataValid.
            ret = new DiagPkgInfo().setPkgName(pkgName).setLang(expectedLang)
                    .setDiagPkgType(getDiagPkgType());
            ret.setDataValid(false);
        }
        return ret;
    }

    /**
     * A package uses the dict layout when it has a dict subdirectory; a plain file named dict does
     * not count.
     */
    private static boolean hasDict(final File file) {
        final File dict = new File(file, "dict");
        return dict.exists() && dict.isDirectory();
    }

    @Override
    public boolean pkgDataValid(final String pkgName, final String expectedLang) {
        return pkgDataValid(new File(getDataPath(), pkgName), expectedLang);
    }

    protected static boolean pkgDataValid(final File file, String lang) {
        boolean hasDict = hasDict(file);
        return pkgDataValid(hasDict, file, lang);
    }

    private static boolean pkgDataValid(final boolean hasDict, final File file,
                                        String lang) {
        // 如果data.test存在则为升级数据，是有效的
        final File data_test = new File(file, "data.test");
        if (hasDict) {
            final File datFile = new File(file, "data.dat");
            final File dictFile = DictHolder.getDictFile(file, lang);
            // Dict layout needs the language dict file located by DictHolder plus data.dat or
            // data.test.
            return null != dictFile && dictFile.exists() && (datFile.exists() || data_test.exists());
        } else {
            // Plain layout needs the language data file, so lang en needs data.en, or else
            // data.test.
            return new File(file, "data." + lang).exists() || data_test.exists();
        }
    }

    private static String readSnFromLicence(File pathFile, String expectedLang, boolean hasDict) {
        String ret = null;
        FileInputStream fis = null;
        try {
            // license.dat for dict packages, license.<lang> otherwise.
            File licenceFile = new File(pathFile, "license." + (hasDict ? "dat" : expectedLang));
            fis = new FileInputStream(licenceFile);
            byte[] firstBytes = FileUtil.readBytes(fis, 0, 48);
            // The serial is the first 16 characters of the sixth space-separated token in the
            // first 48 bytes; a missing file, fewer than six tokens or a shorter token throws and
            // ends in null.
            ret = new String(firstBytes).split(" ")[5].substring(0, 16);
            log("readSnFromLicence sn--" + ret);
        } catch (Exception e) {
            log("readSnFromLicence error: " + DiagLog.parseException(e));
            e.printStackTrace();
            ret = null;
        } finally {
            // Runs whether reading succeeded or not.
            FileUtil.closeIO(fis);
        }
        return ret;
    }

    /**
     * Accepts only directories with valid data for the language; used to pick version folders.
     */
    private static final class VerFileFilter implements FileFilter {
        private final String lang;

        private VerFileFilter(String lang) {
            this.lang = lang;
        }

        @Override
        public boolean accept(File pathname) {
            return pathname.isDirectory() && pkgDataValid(pathname, lang);
        }
    }

    public File getPkgFile(String pkgName) {
        return new File(getDataPath(), pkgName);
    }

    public File getPkgVerFile(String pkgName) {
        return new File(getPkgFile(pkgName), PKG_VER_FILE_NAME);
    }

    /**
     * 生成pkg版本文件
     *
     * @param pathStr 路径
     * @param ver     version
     * @param verCode 版本号
     */
    public void checkAndWriteVersion(String pathStr, String ver, int verCode) {
        checkAndWriteVersion(pathStr, ver, verCode, false);
    }

    /**
     * 生成pkg版本文件
     */
    public void checkAndWriteVersion(String pathStr, String ver, int verCode, boolean encrypt) {
        File file_ver = new File(pathStr, PKG_VER_FILE_NAME);
        checkAndWriteVersion(file_ver, ver, verCode, encrypt);
    }

    /**
     * 如果版本文件不存在则生成一个
     * @param file_ver 版本文件
     * @param ver 版本号
     */
    public void checkAndWriteVersion(File file_ver, String ver, int verCode, boolean encrypt) {
        // Never overwrites: writes only when no regular file exists at that path, and the content
        // is the JSON form of a DiagPkgVer.
        if (null != file_ver) {
            if (!file_ver.exists() || !file_ver.isFile()) {
                final DiagPkgVer pkgVersionEx = new DiagPkgVer().setVerName(ver).setVerCode(verCode)
                        .setEncrypt(encrypt);
                FileUtil.writeStringToFile(JSON.toJSONString(pkgVersionEx), file_ver);
            }
        }
    }

    /**
     * 查询包路径信息
     * @param pkgName 包名（路径）
     */
    public File getPkgPath(String pkgName) {
        // Same path as getPkgFile.
        return new File(getDataPath(), pkgName);
    }

    @Override
    public boolean isInternal() {
        return infoProvider.isInternal();
    }

    @Override
    public String getAuthSign() {
        return infoProvider.getAuthSign();
    }

    @Override
    public String getLang() {
        return infoProvider.getLang();
    }

    protected String getDataPath() {
        return infoProvider.getDataPath();
    }

    @Override
    public long getExpired() {
        return infoProvider.getExpired();
    }

    public List<String> getInstalledPkgList() {
        final List<String> ret = new UniqueArrayList<>();
        // Starts at the data path root with an empty prefix so top-level names carry no leading
        // slash.
        collectDiagPkg(new File(getDataPath()), "", ret);
        return ret;
    }

    public List<String> getPkgMentionedInMenu() {
        return null;
    }

    protected void collectDiagPkg(File family, String familyPkg, List<String> collector) {
        // Only directories are visited; listFiles gives null for unreadable folders and the walk
        // stops there.
        File[] subFiles = family.listFiles(pathname -> pathname.isDirectory());
        if (null != subFiles) {
            for (File sub : subFiles) {
                // Relative name joined with a slash: family A and sub B give A/B, while at the
                // root the name is just B.
                String subPkg = (familyPkg.length() > 0 ? familyPkg + "/" : familyPkg) + sub.getName();
                // A folder that counts as a package is collected and not descended into; others
                // are searched deeper, so packages at any depth are found. Ignored paths are
                // matched on the full relative name.
                if (pkgUpgradable(sub, subPkg, getLang())) {
                    if (ignoredUpgradePkgSet == null || !ignoredUpgradePkgSet.contains(subPkg)) {
                        collector.add(subPkg);
                    }
                } else {
                    collectDiagPkg(sub, subPkg, collector);
                }
            }
        }
    }

    @Override
    public boolean isDiagPkg(String pkgPath) {
        // Every path counts as a package here, so the collector's filter drops nothing unless a
        // subclass overrides this.
        return true;
    }

    @Override
    public boolean isExpired(long verDate, long dateMilt) {
        // A negative limit turns expiry off. Otherwise a version dated more than one day after the
        // limit is expired: with dateMilt 0, a verDate of 86,400,001 ms is expired and 86,400,000
        // is not.
        if(dateMilt < 0) return false;
        return verDate > (dateMilt + DAY_MIL_TICK);
    }

    protected boolean pkgUpgradable(final File file, String pkgPath, String expectedLang) {
        // pkgPath is unused here; the default rule equates upgradable with valid data.
        return pkgDataValid(file, expectedLang);
    }

    public static void log(String l) {
        Log.d("COMMER", l);
    }

    public static boolean matchVer(String ver) {
        if (null != ver) {
            // Accepts v plus digits and at most one dotted group: v3 and v3.10 match, v3.1.2 and
            // 3.1 do not.
            Pattern pattern = Pattern.compile("^v[0-9]+(\\.[0-9]+)?$");
            Matcher matcher = pattern.matcher(ver);
            return matcher.matches();
        }
        return false;
    }

    public static boolean matchDictVer(String ver) {
        if (null != ver) {
            // Requires a final dotted group: v3.1 and v3.1.2 match, v3 does not.
            Pattern pattern = Pattern.compile("^v[0-9]+(\\.[0-9]+)?(\\.[0-9]+)$");
            Matcher matcher = pattern.matcher(ver);
            return matcher.matches();
        }
        return false;
    }

    public static long getVerDate(String verDate) {
        // Empty input gives 0 and a parse failure -1; a dash selects yyyy-MM-dd, anything else the
        // pattern with year, month and day unit characters.
        if (TextUtils.isEmpty(verDate)) {
            return 0;
        } else if (verDate.contains("-")) {
            return parseDate(verDate, "yyyy-MM-dd");
        } else {
            return parseDate(verDate, "yyyy年MM月dd日");
        }
    }

    public static long parseDate(String dateStr, String format) {
        Date date = parseDateStr(dateStr, format);
        return date != null ? date.getTime() : -1;
    }

    private static final long DAY_MIL_TICK = 24 * 60 * 60 * 1000L;

    public static boolean isVerExpired(String verDate, long dateMilt) {
        return isVerExpired(getVerDate(verDate), dateMilt);
    }

    public static boolean isVerExpired(long verDate, long dateMilt) {
        // An unparsable string gives -1 and an empty one 0, so with any non-negative limit neither
        // counts as expired.
        if(dateMilt < 0) return false;
        return verDate > (dateMilt + DAY_MIL_TICK);
    }

    private static Date parseDateStr(String dateStr, String format) {
        if (null == dateStr || dateStr.isEmpty()) {
            return null;
        }
        Date date = null;
        // A new formatter per call, using the device locale; a failed parse is printed and yields
        // null.
        @SuppressLint("SimpleDateFormat") DateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        try {
            date = formatter.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
