/*
 * Fetches a vehicle XML file into an app-private cache and reuses a cached copy when one exists.
 * download() maps the info fields to a path under files/diag/xml_online, rejects any path that
 * resolves outside that root, then looks up file metadata with a cached token. When the token is
 * missing or the server answers code 10003, it logs in once for a new token. A successful lookup
 * fills vehicleXmlInfoOnline; its file URL is downloaded to a .dld temp file, which is decrypted
 * into the final path and then removed. Subclasses supply the three network calls: loginRequest,
 * getXmlInfoRequest and downloadXml.
 */
package com.jaltanex.adiagservice.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.jaltanex.adiagjni.dict.AESEncryptTools;
import com.jaltanex.adiagservice.data.VehicleXmlInfo;
import com.jaltanex.diaginfoloader.utils.FileUtil;
import com.jaltanex.json.JsonHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class VehicleXmlDownloader {
    /********************* log *********************/
    private static final String TAG = "XML_DLD";
    private static void log(String info) {
        Log.e(TAG, info);
    }

    /********************* constant *********************/
    private static final long MAX_CACHE_SIZE = 50 * 1024 * 1024;
    /**
     * These values are stored encrypted and are decrypted only in createLoginParam.
     */
    private static final String USER_NAME = "oIozUCSFi4dslkSEdoG23g==";
    private static final String PASSWORD = "sSjuGCMgLnmSsjPDSYtGjQ==";
    private static final String DOMAIN_INTERNAL = "https://files-cn.example/file/";
    private static final String DOMAIN_OVERSEA = "https://web-intl.example/";
    private static final int SUCCESS = 0;
    private static final int FAILED = -1;
    /**
     * This server code triggers clearing the token and logging in again.
     */
    private static final int ERROR_TOKEN_EXPIRED = 10003;

    /********************* sp *********************/
    private final String SP_NAME = "VehicleXml";
    private final String TOKEN_KEY = "token";
    private final String TOKEN_IND = "Authorization";

    /********************* object *********************/
    private final Context context;
    private final VehicleXmlInfo vehicleXmlInfo;
    /**
     * Set by getXmlInfo and reset to null at the start of each lookup, so a failed lookup never
     * leaves stale data behind.
     */
    protected VehicleXmlInfo vehicleXmlInfoOnline = null;

    protected VehicleXmlDownloader(Context context, VehicleXmlInfo vehicleXmlInfo) {
        this.context = context;
        this.vehicleXmlInfo = vehicleXmlInfo;
    }

    public String download() {
        log("download vehicleXmlInfo = " + vehicleXmlInfo);

        if (context == null)
            return null;

        File xmlFile = getVehicleXmlPath(context,
                                        vehicleXmlInfo.getDataType(),
                                        vehicleXmlInfo.getCarPath(),
                                        vehicleXmlInfo.getVersion(),
                                        vehicleXmlInfo.getLang(),
                                        vehicleXmlInfo.getFileName());

        log("xmlFile = " + xmlFile);
        // The canonical-path check rejects a file whose carPath, version, lang or name segments,
        // such as "..", resolve outside the cache root.
        if (!isInsideRoot(context, xmlFile)) {
            log("xmlFile outside xml root, return");
            return null;
        }

        // A cache hit returns without any network call, so the file stays as it is until the cache
        // is deleted.
        if (xmlFile.exists() && xmlFile.isFile()) {
            log("file exist, return the file path");
            return xmlFile.getAbsolutePath();
        }

        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        String token = sp.getString(TOKEN_KEY, null);
        // Starting at ERROR_TOKEN_EXPIRED makes a missing token take the login branch below.
        int result = ERROR_TOKEN_EXPIRED;
        if (token != null && !token.isEmpty()) {
            log("has cached token, try to get xml info");
            result = getXmlInfo(token);
        }

        // Only 10003 triggers a login; FAILED or any other server code skips straight to the
        // failure branch. At most one login happens per download call.
        if (result == ERROR_TOKEN_EXPIRED) {
            log("token empty or expired, login");
            // The stored token is cleared first, so a failed login leaves no token cached.
            sp.edit().putString(TOKEN_KEY, null).apply();
            token = login();

            if (null != token && !token.isEmpty()) {
                log("login success, save token and get xml info");
                sp.edit().putString(TOKEN_KEY, token).apply();
                result = getXmlInfo(token);
            }
        }

        String ret = null;
        // Requires code 0, parsed metadata and a non-empty file URL. A code of 0 whose data failed
        // to parse leaves vehicleXmlInfoOnline null and still fails here.
        if (result == SUCCESS && vehicleXmlInfoOnline != null && vehicleXmlInfoOnline.getFileUrl() != null && !vehicleXmlInfoOnline.getFileUrl().isEmpty()) {
            log("get file info success, download xml file");

            // Runs before writing, so the new file is not counted; an oversize cache loses all of
            // its other files.
            checkAndCleanCache();

            String xml = xmlFile.getAbsolutePath();
            String dld = xml + ".dld";
            // The download goes to a .dld sibling and the decrypted output is renamed into place.
            // The final path therefore appears only on full success, and a partial file is never
            // taken as a cache hit by the exists() check above.
            if (downloadXml(vehicleXmlInfoOnline.getFileUrl(), dld)) {
                log("download file success, decrypt xml file");
                xmlDecrypt(dld, xml);
                if (xmlFile.isFile())
                    ret = xml;
            }

            // The temp file is deleted whether the download succeeded or not.
            FileUtil.delete(dld);
        } else {
            log("get file info failed, return");
        }

        return ret;
    }

    /**
     * Returns the Authorization field of the login JSON; an empty response, a missing field or any
     * exception yields null.
     */
    private String login() {
        try {
            String xmlInfo = loginRequest();

            if (xmlInfo != null && !xmlInfo.isEmpty()) {
                JSONObject jsonObject = new JSONObject(xmlInfo);
                if (jsonObject.has(TOKEN_IND))
                    return jsonObject.getString(TOKEN_IND);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    protected abstract String loginRequest() throws Exception;

    protected Map<String, String> createLoginParam() {
        Map<String, String> map = new HashMap<>();
        map.put("username", AESEncryptTools.getInstance().decryptAES(USER_NAME));
        map.put("password", AESEncryptTools.getInstance().decryptAES(PASSWORD));
        return map;
    }


    /**
     * Returns the server "code", or FAILED when the request or JSON parsing throws before the code
     * is read.
     */
    private int getXmlInfo(String token) {
        int ret = FAILED;
        vehicleXmlInfoOnline = null;
        try {
            // carpath,version,lang,filename,type
            String s = getXmlInfoRequest(token);
            JSONObject jsonObject = new JSONObject(s);
            boolean success = jsonObject.optBoolean("success");
            ret = jsonObject.getInt("code");

            if (success && ret == SUCCESS) {
                vehicleXmlInfoOnline = JsonHelper.parseObject(jsonObject.getString("data"), VehicleXmlInfo.class);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    protected abstract String getXmlInfoRequest(String token) throws Exception;

    protected Map<String, String> createXmlInfoParam() {
        Map<String, String> map = new HashMap<>();
        map.put("carpath", vehicleXmlInfo.getCarPath());
        map.put("version", vehicleXmlInfo.getVersion());
        map.put("lang", vehicleXmlInfo.getLang());
        map.put("fileName", vehicleXmlInfo.getFileName());
        // The int data type is sent as a decimal string.
        map.put("type", String.valueOf(vehicleXmlInfo.getDataType()));
        return map;
    }

    protected Map<String, String> createTokenHeader(String token) {
        Map<String, String> map = new HashMap<>();
        map.put(TOKEN_IND, token);
        return map;
    }

    protected abstract boolean downloadXml(String url, String savePath);

    protected String loginUrl() {
        return getDomain() + "login";
    }

    protected String xmlInfoUrl() {
        return getDomain() + "fca/getXmlInfo";
    }

    /**
     * Both domains end with '/', so loginUrl and xmlInfoUrl append their paths without a leading
     * slash.
     */
    private String getDomain() {
        if (vehicleXmlInfo.getInternal())
            return DOMAIN_INTERNAL;

        return DOMAIN_OVERSEA;
    }

    /**
     * Decrypts into a .decode file, then renames it to dst. On a decrypt or rename failure the
     * temp is deleted and dst stays absent, which download() detects with isFile().
     */
    private void xmlDecrypt(String src, String dst) {
        String temp = dst + ".decode";
        if (!AESEncryptTools.getInstance().decryptFile(src, temp) || !new File(temp).renameTo(new File(dst)))
            FileUtil.delete(temp);
    }

    public static void deleteVehicleXml(Context context) {
        if (context != null)
            FileUtil.delete(getVehicleXmlRootPath(context));
    }

    private void checkAndCleanCache() {
        long size = getFileSize(new File(getVehicleXmlRootPath(context)));
        if (size > MAX_CACHE_SIZE) {
            deleteVehicleXml(context);
        }
    }

    /**
     * Sums file lengths recursively; a missing path counts as 0, and an unlistable directory
     * contributes nothing.
     */
    private long getFileSize(File path) {
        if (!path.exists()) {
            return 0;
        } else if (path.isFile()) {
            return path.length();
        } else if (path.isDirectory()) {
            long size = 0;
            File[] files = path.listFiles();
            if (files != null)
                for (File f : files)
                    size += f.isFile() ? f.length() : getFileSize(f);
            return size;
        }
        return 0;
    }

    private static String getVehicleXmlRootPath(Context context) {
        return new File(context.getFilesDir(), "diag" + File.separator + "xml_online").getAbsolutePath();
    }

    private static boolean isInsideRoot(Context context, File file) {
        try {
            // The trailing separator stops a sibling such as xml_online2 from passing the prefix
            // test.
            String root = new File(getVehicleXmlRootPath(context)).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(root);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The layout is root/type/carPath/version/lang/name; for example, type 1 gives
     * .../xml_online/1/... A null field becomes a literal "null" segment.
     */
    private static File getVehicleXmlPath(Context context, int type, String carPath, String version, String lang, String name) {
        File file = new File(getVehicleXmlRootPath(context),
                type + File.separator +
                carPath + File.separator +
                version + File.separator +
                lang + File.separator +
                name);
        return file;
    }

    /**
     * This static entry point always uses the OkHttp-based subclass.
     */
    public static String download(Context context, VehicleXmlInfo vehicleXmlInfo) {
        return new VehicleXmlDownloaderNew(context, vehicleXmlInfo).download();
    }
}
