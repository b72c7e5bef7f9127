/*
 * Talks to the package and menu servers over HTTP for the commercial line. The batch query posts
 * the requested package paths and turns the JSON reply into version lists. The menu lookup
 * resolves an upgrade sub-channel when needed and then fetches the newest menu file description.
 * The batch request is asynchronous with this task as its callback, while both menu requests use
 * XHttp.getSync, so getCommerMenuVerInfo blocks its calling thread until the replies arrive.
 */
package com.jaltanex.diaginfoloader.commer;

import com.alibaba.fastjson.JSON;
import com.jaltanex.diaginfoloader.BatchPkgVerQueryListener;
import com.jaltanex.diaginfoloader.IPkgInfoProvider;
import com.jaltanex.diaginfoloader.PkgQueryTask;
import com.jaltanex.diaginfoloader.data.PkgVerData;
import com.jaltanex.diaginfoloader.commer.data.MenuOssVer;
import com.jaltanex.diaginfoloader.commer.data.SubUpgradeChannelData;
import com.jaltanex.diaginfoloader.data.PkgQueryParam;
import com.jaltanex.diaginfoloader.data.PkgVerList;
import com.jaltanex.diaginfoloader.utils.DiagLog;

import java.util.List;
import java.util.Locale;

import org.xutils.common.Callback;
import org.xutils.http.XHttp;

class CommerPkgQueryTask extends PkgQueryTask {

    /**
     * File-app id of the menu upgrade, sent in both menu requests.
     */
    private static final int MENU_UPGRADE_CHANNEL = 89;
    private final IPkgInfoProvider pkgInfoProvider;
    private final boolean internal;
    /**
     * Sent to the server as the serial number; CommerPkgParser passes its auth sign here.
     */
    private final String deviceId;

    public CommerPkgQueryTask(IPkgInfoProvider pkgInfoProvider, boolean internal, String deviceId) {
        this.pkgInfoProvider = pkgInfoProvider;
        this.internal = internal;
        this.deviceId = deviceId;
    }

    @Override
    protected Callback.Cancelable queryBatchPkg(List<String> cv, String lang, BatchPkgVerQueryListener listener) {

        // Requests at most five rows per package path, tagged with serial, language and release
        // date.
        PkgQueryParam pkgQueryParam = new PkgQueryParam()
                .setCvpath(cv).setRows(5).setSn(deviceId).setLang(lang)
                        .setReleaseDate(pkgInfoProvider.getReleaseDate());
        String url = getOssDomain(internal) + "/carappapi/carkind/cv/getcvvers?releaseDate="
                + pkgInfoProvider.getReleaseDate();
        // Posted as a JSON body, with this task itself receiving the response as the request
        // callback.
        return XHttp.httpPost(url, null, null, null,
                JSON.toJSONString(pkgQueryParam), this);
    }

    @Override
    protected List<PkgVerList> createBatchPkgResultObject(String data, BatchPkgVerQueryListener listener) {
        try {
            PkgVerData verData = PkgVerData.parseFromJsonStr(data);
            // Only a reply flagged successful yields versions; a failed flag or a parse error
            // returns null.
            if (verData.getSuccess()) {
                if (listener != null) {
                    // Reports the product class path to the listener, tagged with 1, before
                    // returning the versions.
                    listener.onClassPath(1, verData.getData().getProductClassPath());
                }
                return verData.getData().getVers();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // get info of where to find menu upgrade package
    private int getSubUpgradeChannel(int upgradeChannel, String deviceId, int caDevice) {
        // Asks which child channel serves the given file app for this serial and device type;
        // returns -1 when the request or the parse fails.
        String url = getCityCarFileDomain(internal) + "downfile/getchildid?sn=" + deviceId +
                "&type=" + caDevice + "&fileapp=" + upgradeChannel + "&releaseDate="
                + pkgInfoProvider.getReleaseDate();
        try {
            String data = XHttp.getSync(url);
            SubUpgradeChannelData channelData = JSON.parseObject(data, SubUpgradeChannelData.class);
            return channelData.getData().getChildid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }


    public MenuOssVer.Data getCommerMenuVerInfo(int channel) {
        try {
            int dataChannel;
            // A positive channel is used as is; zero or a negative value triggers a lookup for the
            // menu file app with device type 1.
            if (channel > 0) {
                dataChannel = channel;
            } else {
                dataChannel = getSubUpgradeChannel(MENU_UPGRADE_CHANNEL, deviceId, 1);
            }
            String url = String.format(Locale.getDefault(), getCityCarFileDomain(internal) +
                            "downfile/getfile2?fileapp=%d&childid=%d&sn=%s&langid=%d",
                    MENU_UPGRADE_CHANNEL, dataChannel, deviceId, pkgInfoProvider.getLangId());

            String data = XHttp.getSync(url);
            MenuOssVer menuOssVer = JSON.parseObject(data, MenuOssVer.class);
            // Returns the menu data only on a successful reply; every other outcome, including an
            // exception, gives null.
            if (menuOssVer != null && menuOssVer.getSuccess()) {
                return menuOssVer.getData();
            }
        } catch (Exception e) {
            DiagLog.d("getCommerMenuVerInfo error:" + DiagLog.parseException(e));
        }
        return null;
    }
}
