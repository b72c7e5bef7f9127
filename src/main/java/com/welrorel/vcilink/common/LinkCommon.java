/*
 * Static helpers used across the app: network and package checks, launching URLs, files and the
 * app itself, size formatting, version comparison, input pattern checks, hashing and asset
 * copying. Several helpers take their Context from LinkManager.get() rather than a parameter, so
 * LinkManager must hold a context before they run. Many failures are printed and turned into a
 * neutral result such as false, null, an empty string or a default instead of being thrown.
 * initTextHashMap fills the static textHashMap from the strings.xml asset.
 */
package com.welrorel.vcilink.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.welrorel.vcilink.vcimanager.ILink;
import com.welrorel.vcilink.vcimanager.LinkManager;
import com.welrorel.vcilink.vcimanager.VciLog;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class LinkCommon {
    private static final String TAG = "LinkCommon";
    private static String province;
    /**
     * Maps each name attribute of a string element to that element's child nodes, keyed by node
     * name with their text content; null until initTextHashMap first succeeds.
     */
    private static HashMap<String, HashMap<String, String>> textHashMap;
    /**
     * These four codes select the unit for FormatSize(long, int); any other value makes it return
     * 0.
     */
    public static final int SIZETYPE_B = 1;// 获取文件大小单位为B的double值
    public static final int SIZETYPE_KB = 2;// 获取文件大小单位为KB的double值
    public static final int SIZETYPE_MB = 3;// 获取文件大小单位为MB的double值
    public static final int SIZETYPE_GB = 4;// 获取文件大小单位为GB的double值

    /**
     * Null is ignored and a failing close is only printed, so this can run in finally blocks where
     * the stream may never have been opened.
     */
    public static void closeIO(Closeable closeable) {
        try {
            if (closeable != null)
                closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 网络是否正常
     *
     * @return
     */
    public static boolean networkStatuIsOK() {
        try {
            // Any exception during the lookup is printed and reported as no network.
            ConnectivityManager cm = (ConnectivityManager) LinkManager.get().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
            // Online only when an active network exists and is both available and connected; with
            // no active network the info is null.
            if (netWorkInfo != null && netWorkInfo.isAvailable() && netWorkInfo.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
    /**
     * 初始化text HashMap
     */
    public static synchronized void initTextHashMap() {
        // Starting at null lets the finally block close the stream even when opening the asset
        // fails.
        InputStream is = null;
        DocumentBuilderFactory factory;
        DocumentBuilder builder;
        Document document;
        NodeList nodeList, childNodes;
        Node node, namenode, textNode;
        HashMap<String, String> hashMap;

        try {
            is = LinkManager.get().getContext().getAssets().open("strings.xml");
            factory = DocumentBuilderFactory.newInstance();
            builder = factory.newDocumentBuilder();
            document = builder.parse(is);

            nodeList = document.getElementsByTagName("string");

            // The map is replaced only after the asset opened and parsed, so a failed load keeps
            // the previous map, or null.
            textHashMap = new HashMap<>();
            for (int i = 0; nodeList != null && i < nodeList.getLength(); i++) {
                node = nodeList.item(i);
                // Elements without a name attribute are skipped; a repeated name overwrites the
                // earlier entry.
                if ((namenode = node.getAttributes().getNamedItem("name")) != null) {
                    hashMap = new HashMap<String, String>();
                    childNodes = node.getChildNodes();
                    for (int j = 0; childNodes != null && j < childNodes.getLength(); j++) {
                        textNode = childNodes.item(j);
                        // Child elements are keyed by tag and text nodes by the DOM name "#text",
                        // so <string name="a"><en>Hi</en></string> gives "a" -> {"en": "Hi"}; a
                        // repeated child name keeps the last value.
                        hashMap.put(textNode.getNodeName(), textNode.getTextContent());
                    }

                    textHashMap.put(namenode.getNodeValue(), hashMap);
                }
            }

        } catch (IOException | ParserConfigurationException | SAXException e) {
            e.printStackTrace();
        } finally {
            closeIO(is);
        }
    }

    public static void installApk(String fileName) {
        new File(fileName);
    }


    public static boolean isPkgInstalled(String pkgName) {
        PackageInfo pkgInfo = null;
        try {
            // getPackageInfo throws for a package that is not installed; the catch turns that into
            // false.
            pkgInfo = LinkManager.get().getContext().getPackageManager().getPackageInfo(pkgName,
                    0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (pkgInfo != null) ? true : false;

    }

    /**
     * 获取指定包名应用的启动信息
     *
     * @param c
     * @param apkFullName 包名
     * @return 启动信息，未找到时为null
     */
    public static ResolveInfo getAPKInfo(Context c, String apkFullName) {
        PackageManager pm = c.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Only launcher activities are listed, so an installed package without a launcher entry
        // still gives null.
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);

        for (ResolveInfo resolveInfo : resolveInfos) {
            // The first launcher activity of the package is returned when it has several.
            if (TextUtils.equals(resolveInfo.activityInfo.packageName, apkFullName)) {
                return resolveInfo;
            }
        }

        return null;
    }

    /**
     * 重启应用程序
     *
     * @param context
     */
    public static void restartApplication(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = null;
        intent = pm.getLaunchIntentForPackage(context.getPackageName());
        // CLEAR_TOP brings this package's launch activity forward and finishes activities above it
        // in its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 打开指定的网址
     *
     * @param context
     * @param url     链接
     */
    public static void openURL(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The URI scheme decides which app handles it; with no matching app startActivity throws
        // ActivityNotFoundException, which is not caught here.
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    public static void openFileBySystem(String path) {
        openFileBySystem(new File(path));
    }

    public static void openFileBySystem(File file) {
        try {
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent();
            // NEW_TASK lets the start succeed when the LinkManager context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);//action
            // The MIME type from MineTypeHelper decides which viewer apps match the intent.
            String mineType = MineTypeHelper.getMIMEType(file);

            intent.setDataAndType(uri, mineType);
            LinkManager.get().getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // When no app accepts the type, the user sees a short toast instead of an exception.
            ToastHelper.show("no application can open the file", Toast.LENGTH_SHORT);
        }
    }

    public static void threadSleep(long millis) {
        try {
            // Zero or negative durations return at once; an interrupt ends the sleep early and is
            // only printed, leaving the thread's interrupt flag cleared.
            if (millis > 0)
                Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static String encodeSn(String sn) {
        byte[] sn_en = null;
        String encodeStr = null;

        // Base64 with DEFAULT flags, then each byte becomes 160 minus itself, e.g. 'A' (65)
        // becomes 95; the last three bytes are left out of the string, which is then URL-encoded
        // as UTF-8.
        sn_en = Base64.encode(sn.getBytes(), Base64.DEFAULT);
        for (int i = 0; i < sn_en.length; i++) {
            sn_en[i] = (byte) (160 - sn_en[i]);
        }
        try {
            encodeStr = URLEncoder.encode(new String(sn_en, 0, sn_en.length - 3), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodeStr;
    }

    /**
     * 版本比较
     *
     * @param curVersion 当前版本号
     * @param serVersion 服务器版本号
     * @return -1 当前版本较高  1 服务器版本较高  数值相同时按字符串比较
     */
    public static int versionNameCompare(String curVersion, String serVersion) {
        // Dot-separated parts compare as numbers, a missing part counts as 0, and a version that
        // does not parse counts as 1.0. Example: "V1.2" against "V1.10" compares 2 with 10 and
        // returns 1.
        int[] cParts = getVersionParts(curVersion);
        int[] sParts = getVersionParts(serVersion);

        // Example: "V1.2" against "V1.2.0" gives [1,2] and [1,2,0]; the missing part counts as 0,
        // so the loop finds no difference and the fallback "V1.2.0".compareTo("V1.2") returns 2.
        for (int i = 0; i < Math.max(cParts.length, sParts.length); i++) {
            int cPart = i < cParts.length ? cParts[i] : 0;
            int sPart = i < sParts.length ? sParts[i] : 0;
            if (cPart > sPart) {
                return -1;
            } else if (cPart < sPart) {
                return 1;
            }
        }
        // For equal parts this is the reversed String.compareTo, whose result is not limited to
        // -1, 0 or 1.
        return serVersion.compareTo(curVersion);
    }

    /**
     * Splits a version such as V1.1.1 into its numbers.
     */
    private static int[] getVersionParts(String version) {
        // Default used for null, one-character or unparsable input.
        int[] ret = {1, 0};

        try {
            // The first character is dropped unchecked, so "V1.2.3" becomes "1.2.3" and then [1,
            // 2, 3].
            if (version != null && version.length() > 1) {
                String[] parts = version.substring(1).split("\\.");
                int[] nums = new int[parts.length];
                for (int i = 0; i < parts.length; i++) {
                    // One unparsable part, as in "Vx.1", discards all parts and leaves {1, 0}.
                    nums[i] = Integer.parseInt(parts[i].trim());
                }
                ret = nums;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 单位换算
     *
     * @param size      字节大小
     * @return 转换后的单位大小
     */
    public static String FormatSize(long size) {
        // "#.00" uses the default locale's decimal sign and always prints two decimals, e.g. 1536
        // gives "1.50K" and 500 gives "500.00B".
        DecimalFormat format = new DecimalFormat("#.00");
        // Zero is handled apart because "#.00" alone would print ".00".
        if (size == 0) {
            return "0B";
        }
        // Negative sizes also fall into this branch and keep the "B" suffix.
        if (size < 1024) {
            return format.format(Double.valueOf((double)size)) + "B";
        } else if (size < 1024 * 1024) {
            return format.format(Double.valueOf((double)size / 1024)) + "K";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(Double.valueOf((double)size / (1024 * 1024))) + "M";
        } else {
            return format.format(Double.valueOf((double)size / (1024 * 1024 * 1024))) + "G";
        }
    }

    public static double FormatSize(long size, int sizeType) {
        // Locale.ROOT keeps '.' as the decimal sign so Double.valueOf can parse the text back;
        // values round half-even to two places, e.g. 1536 with SIZETYPE_KB gives "1.50" and then
        // 1.5, and 0 gives ".00" and then 0.0.
        DecimalFormat format = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        switch (sizeType) {
            case SIZETYPE_B:
                return Double.valueOf(format.format((double) size));
            case SIZETYPE_KB:
                return Double.valueOf(format.format((double) size / 1024));
            case SIZETYPE_MB:
                return Double.valueOf(format.format((double) size / (1024 * 1024)));
            case SIZETYPE_GB:
                return Double.valueOf(format.format((double) size / (1024 * 1024 * 1024)));
        }
        return 0d;
    }


    public static boolean matchEmail(String email) {
        if (email == null) {
            return false;
        }
        String regex = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
        return email.matches(regex); // 匹配E-mail
    }

    public static boolean matchAbroadPhoneNumber(String phone) {
        if (phone == null) {
            return false;
        }
        // An optional "+", "00" or "*" prefix, then 3 to 14 digits and an optional trailing "#",
        // e.g. "+1234567".
        String regex = "^((\\+)|(00)|(\\*)|())[0-9]{3,14}((\\#)|())$";
        return phone.matches(regex);
    }

    public static boolean matchLandPhoneNumber(String phone) {
        if (phone == null) {
            return false;
        }
        // matches() checks the whole string: 0, two or three digits, an optional dash or space,
        // then 7 or 8 digits, e.g. "010-12345678".
        String regex = "^0\\d{2,3}[- ]?\\d{7,8}";
        return phone.matches(regex);
    }

    public static boolean matchMobilePhoneNumber(String phone) {
        if (phone == null) {
            return false;
        }
        // Eleven digits: a three-digit prefix from the listed ranges followed by eight more
        // digits, e.g. "13812345678".
        String regex = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$";
        return phone.matches(regex);

    }

    public static void getUpdateFileFromAssets(Context context, String name){

        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open("f6s_ota");
            fos = new FileOutputStream(new File(name));
            byte[] buffer = new byte[1024];
            int byteCount=0;
            // Copies in 1 KB chunks until read returns -1 at the end of the asset.
            while((byteCount = is.read(buffer))!=-1) {//循环从输入流读取
            //将读取的输入流写入到输出流
            fos.write(buffer, 0, byteCount);
            }
            fos.flush();//刷新缓冲区
            is.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the streams again so they are released when the copy fails partway.
            closeIO(is);
            closeIO(fos);
        }
    }

    /**
     * 获取渠道号
     *
     * @param context
     * @return
     */
    public static String getChannelName(Context context) {
        // Reads the channel from the manifest meta-data entry "MTA_CHANNEL"; null when that entry
        // is absent.
        String channel = getMetaValue(context, "MTA_CHANNEL");

        return channel;
    }


    public static String getMetaValue(Context context, String metaKey) {
        Bundle metaData = null;
        String value = null;
        // A null context or key returns null without asking the package manager.
        if (context == null || metaKey == null) {
            return value;
        }
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (null != metaData) {
                // Bundle.getString gives null when the key is missing or its value is not stored
                // as a string.
                value = metaData.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is only logged, so the caller gets null.
            VciLog.e(TAG, "error " + e.getMessage());
        }
        return value;
    }

    /**
     * md5加密
     *
     * @param key
     * @return
     */
    public static String getMd5(String key) {
        StringBuilder sb = new StringBuilder();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] result = digest.digest(key.getBytes());
            // Only digest bytes 4 to 11 are used, giving 16 hex characters; a digest of any other
            // length leaves the result empty.
            for (int i = 4; result.length == 16 && i < 12; i++) {
                // 10进制转16进制
                int number = result[i] & 0xff;
                // Values below 16 get a leading zero so every byte adds two characters, e.g. 0x0a
                // becomes "0a".
                if (number >> 4 == 0) {
                    // 第一位是0,不是个16进制的数据，借用前缀为0，邪恶一下
                    sb.append("0").append(Integer.toHexString(number));
                } else {
                    sb.append(Integer.toHexString(number));
                }
            }
        } catch (Exception e1) {
            // Any failure, including a null key, is printed and yields the characters built so
            // far, usually "".
            e1.printStackTrace();
        }
        String md5 = sb.toString().toLowerCase();
        return md5;
    }

    public static boolean isXml(String xml) {
        // A cheap check on the prolog and the closing bracket rejects most non-XML text before a
        // full parse is tried.
        xml = xml.trim();
        if (!xml.startsWith("<?xml") || !xml.endsWith(">"))
            return false;

        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        try {
            // Only well-formedness is checked; bytes use the platform default charset and any
            // parse error gives false.
            builderFactory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes()));
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public static boolean interrupted(ILink link) {
        // Thread.interrupted() clears the current thread's interrupt flag, and when it is true the
        // link is not checked at all.
        return Thread.interrupted() || link == null || !link.isConnected();
    }
}
