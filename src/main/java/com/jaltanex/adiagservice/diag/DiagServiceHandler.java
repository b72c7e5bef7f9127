/*
 * Default host-side behaviour that the native diagnostic layer calls back into: getInfo answers
 * numbered queries with byte arrays, and the ECU, OBD protocol and system enter/exit callbacks
 * record state. State for each instance lives in VolatileDataHolder.getHolder(this), so the
 * getters and setters here read the same holder the callbacks write. Configuration comes from
 * getDiagParam(), which implementors supply along with getLinkMode and isVciConnected. A file
 * selection made from a worker thread blocks in _wait_ until onSyncFileSelected calls _continue_.
 * Codes not handled here fall through to getDiagInfo.
 */
package com.jaltanex.adiagservice.diag;

import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jaltanex.adiagjni.diag.DiagJniHandler;
import com.jaltanex.adiagjni.dict.DictHolder;
import com.jaltanex.adiagservice.data.DTCInfoDataHolder;
import com.jaltanex.adiagservice.data.DiagParam;
import com.jaltanex.adiagservice.data.DiagParamHolder;
import com.jaltanex.adiagservice.data.FileSelectorParam;
import com.jaltanex.adiagservice.data.HttpRequestParam;
import com.jaltanex.adiagservice.data.IDiagDataHolder;
import com.jaltanex.adiagservice.data.LocatedEcu;
import com.jaltanex.adiagservice.data.PreLoadFileInfo;
import com.jaltanex.adiagservice.data.RelocationEcu;
import com.jaltanex.adiagservice.data.SpecialUiParam;
import com.jaltanex.adiagservice.data.SqlQuery;
import com.jaltanex.adiagservice.data.SystemInfo;
import com.jaltanex.adiagservice.data.VehicleXmlInfo;
import com.jaltanex.adiagservice.data.VolatileDataHolder;
import com.jaltanex.adiagservice.db.VehicleSqliteDb;
import com.jaltanex.adiagservice.fca.FcaDataHolder;
import com.jaltanex.adiagservice.http.VehicleHttp;
import com.jaltanex.adiagservice.http.VehicleXmlDownloader;
import com.jaltanex.adiagservice.unzip.ZipTools;
import com.jaltanex.adiagservice.utils.DataUtils;
import com.jaltanex.json.JsonHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public interface DiagServiceHandler extends DiagJniHandler, SubProgramMsgProcessor {
    @Override
    default void pushMsg(int what, int arg1, String msg) {
        // Messages rejected by acceptSubProgramMsg are dropped; accepted ones go to the dispatcher
        // bound to this instance.
        if (acceptSubProgramMsg(what, arg1))
            SubProgramMsgDispatcher.get(this).handleMain(what, arg1, msg);
    }

    @Override
    default byte[] getInfo(int what, String param) {
        // Each case returns its bytes directly; any other code reaches getDiagInfo after the
        // switch, so adding a case here overrides what an implementor returns for that code.
        switch (what) {
            case 23: { // link mode
                // Numbers are sent as decimal text rather than binary, e.g. link mode 2 becomes
                // the single character '2'.
                return String.valueOf(getLinkMode()).getBytes();
            }
            case 40: { // device serial number
                return DataUtils.str2bytes(getDiagParam().getHwSn());
            }
            case 28: { // function mask
                return DataUtils.str2bytes(getDiagParam().getFuncMask());
            }
            case 39: { // function entry mask
                return DataUtils.str2bytes(getDiagParam().getFuncEntryMask());
            }
            case 1: { // product id
                return String.valueOf(getProductId()).getBytes();
            }
            case 42: { // OBD voltage
                return JsonHelper.toJSONNullableBytes(getDiagParam().getObdVoltage());
            }
            case 34: { // VCI connection state
                boolean vciConnected = isVciConnected();
                return String.valueOf(vciConnected ? 1 : 0).getBytes();
            }
            case 35: { // car name
                return DataUtils.str2bytes(getDiagParam().getCarName());
            }
            case 24: { // selected file result
                return JsonHelper.toJSONNullableBytes(getSelectedFileParam());
            }
            case 17: { // OBD pin selection
                return getObdPinSelection();
            }
            case 18: { // OBD protocol
                return DataUtils.str2bytes(getObdPinProtocol(getLocatedEcuId()));
            }
            case 19: { // time string
                Calendar c = Calendar.getInstance();
                // Calendar months are zero-based, hence the +1; every field is zero-padded, so
                // March gives "03" and 9 seconds gives "09".
                String time = String.format(Locale.getDefault(), "%04d-%02d-%02d-%02d-%02d-%02d",
                        c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                        c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
                return time.getBytes();
            }
            case 43: { // ECU id
                return DataUtils.str2bytes(getDiagParam().getEcuId());
            }
            case 25: { // located ECU
                return JsonHelper.toJSONNullableBytes(VolatileDataHolder.getHolder(this).getLocatedEcu());
            }
            case 49: { // unzip package file
                // Every run of slashes becomes a double slash, e.g. "a/b///c" becomes "a//b//c".
                return DataUtils.str2bytes(ZipTools.unzipPkg(param).replaceAll("/+", "//"));
            }
            case 20: { // timestamp
                return String.valueOf(Calendar.getInstance().getTimeInMillis()).getBytes();
            }
            case 27: { // cached vehicle sqlite data
                return DataUtils.str2bytes(VolatileDataHolder.getHolder(this).getVehicleSqliteData());
            }
            case 50: { // file selection request
                FileSelectorParam param0 = JSON.parseObject(param, FileSelectorParam.class);
                // requestSelectFile may block this thread until the selection completes.
                param0 = requestSelectFile(param0);
                return JsonHelper.toJSONNullableBytes(param0);
            }
            case 31: { // multiple selection
                return JsonHelper.toJSONNullableBytes(getMultipleSelection());
            }
            case 51: {
                return FcaDataHolder.get().getCertData();
            }
            case 52: {
                return FcaDataHolder.get().getChallengeResponseData();
            }
            case 26: { // read vehicle sqlite data, returns its byte length
                SqlQuery query = JSON.parseObject(param, SqlQuery.class);
                final File carDbFile = new File(getCarDbPath(), query.getDb());
                try {
                    // The separator is appended so a sibling directory sharing the prefix, such as
                    // "db2" beside "db", does not pass the startsWith test.
                    String basePath = new File(getCarDbPath(), ".").getCanonicalPath();
                    if (!basePath.endsWith(File.separator)) {
                        basePath += File.separator;
                    }
                    // A name that resolves outside the car db directory, such as "../x.db", gives
                    // null, as does an IOException while resolving.
                    if (!carDbFile.getCanonicalPath().startsWith(basePath)) {
                        return null;
                    }
                } catch (IOException e) {
                    return null;
                }
                final String carDb = carDbFile.getAbsolutePath();
                String result = VehicleSqliteDb.readJsonList(carDb, query.getPassword(), query.getSqlite(), query.getAutoClose());
                // The result is cached even when null, replacing earlier data; case 27 returns
                // this cached text, so callers read the length here and then fetch the content.
                VolatileDataHolder.getHolder(this).setVehicleSqliteData(result);
                if (result == null) {
                    return null;
                } else {
                    // The reply is the byte count in the default charset as decimal text, e.g.
                    // "héllo" in UTF-8 gives "6".
                    return String.valueOf(result.getBytes().length).getBytes();
                }
            }
            case 32: { // execute sqlite statements
                SqlQuery query = JSON.parseObject(param, SqlQuery.class);
                final File carDbFile = new File(getCarDbPath(), query.getDb());
                try {
                    String basePath = new File(getCarDbPath(), ".").getCanonicalPath();
                    if (!basePath.endsWith(File.separator)) {
                        basePath += File.separator;
                    }
                    if (!carDbFile.getCanonicalPath().startsWith(basePath)) {
                        // Same containment check as case 26, but a failure reports "0", the same
                        // reply as a failed execSql.
                        return String.valueOf(0).getBytes();
                    }
                } catch (IOException e) {
                    return String.valueOf(0).getBytes();
                }
                final String carDb = carDbFile.getAbsolutePath();
                boolean result = VehicleSqliteDb.execSql(carDb,
                        query.getPassword(), query.getSqlite(), query.getAutoClose());
                return String.valueOf(result ? 1 : 0).getBytes();
            }
            case 48: { // directory exists
                File file = new File(param);
                // "1" only for an existing directory; otherwise null is passed to str2bytes.
                return DataUtils.str2bytes((file.exists() && file.isDirectory()) ? "1" : null);
            }
            case 47:
                // true is sent as the text "true"; false gives null.
                return supportSpecialUI(param) ? String.valueOf(true).getBytes() : null;
            case 44:
                // The preload runs on the calling thread and the reply is always null.
                preLoadXmlFile(param);
                return null;
            case 36: {
                HttpRequestParam requestParam = JSON.parseObject(param, HttpRequestParam.class);
                // The serial number, language and internal setting from DiagParam are sent along
                // with the caller's request parameters.
                return VehicleHttp.get().httpRequest(getDiagParam().getInternal(),
                        getDiagParam().getHwSn(), getDiagParam().getLang(), requestParam);
            }
            case 53: {
                VehicleXmlInfo xmlInfo = JSON.parseObject(param, VehicleXmlInfo.class);
                return DataUtils.str2bytes(downloadVehicleXml(xmlInfo));
            }
            default:
                break;
        }
        return getDiagInfo(what, param);
    }

    default byte[] getDiagInfo(int what, String param) {
        return null;
    }

    @Override
    default void onEcuRelocation(RelocationEcu ecu) {
        // Stored before the hook runs, so updateEcuRelocation already sees the new value through
        // getEcuRelocation.
        VolatileDataHolder.getHolder(this).setRelocation(ecu);
        updateEcuRelocation(ecu);
    }

    default void updateEcuRelocation(RelocationEcu ecu) {
        // for sub-class extension
    }

    @Override
    default void onLocatedEcu(LocatedEcu ecu) {
        // The ECU goes into both the volatile holder and DiagParam; getLocatedEcuId falls back to
        // the DiagParam copy when the holder has none.
        VolatileDataHolder.getHolder(this).setLocatedEcu(ecu);
        getDiagParam().setLocatedEcu(ecu);
        updateLocatedEcu(ecu);
    }

    default void updateLocatedEcu(LocatedEcu ecu) {
        // for sub-class extension
    }

    default String getLocatedEcuId() {
        // The id comes from the holder's ECU, then from the DiagParam ECU, and finally from the
        // car id when there is no ECU or its id is null or empty.
        LocatedEcu ecu = getLocatedEcu();
        if (null == ecu) {
            ecu = getDiagParam().getLocatedEcu();
        }
        String id = null == ecu ? null : ecu.getId();
        if (null == id || id.isEmpty()) {
            id = getDiagParam().getCarId();
        }
        return id;
    }

    default byte[] getObdPinSelection() {
        return getDiagParam().getObdPinSelection();
    }

    default RelocationEcu getEcuRelocation() {
        return VolatileDataHolder.getHolder(this).getRelocation();
    }

    default LocatedEcu getLocatedEcu() {
        return VolatileDataHolder.getHolder(this).getLocatedEcu();
    }

    @Override
    default void onObdPinProtocol(String protocol) {
        getDiagParam().setObdPinProtocol(protocol);
        // The protocol is persisted only when a data holder is present; otherwise it lives only in
        // DiagParam.
        IDiagDataHolder diagDataHolder = getDiagParam().getDiagDataHolder();
        if (diagDataHolder != null) {
            diagDataHolder.saveObdPinProtocol(protocol);
        }
    }

    default String getObdPinProtocol(String carId) {
        return getDiagParam().getObdPinProtocol(carId);
    }

    @Override
    default String getCarDbPath() {
        return getDiagParam().getCarDbPath();
    }

    default List<?> getMultipleSelection() {
        return VolatileDataHolder.getHolder(this).getMultipleSelection();
    }

    default void setMultipleSelection(List<?> result) {
        VolatileDataHolder.getHolder(this).setMultipleSelection(result);
    }

    default FileSelectorParam getSelectedFileParam() {
        return VolatileDataHolder.getHolder(this).getSelectedFileParam();
    }

    default void setSelectedFileParam(FileSelectorParam param) {
        VolatileDataHolder.getHolder(this).setSelectedFileParam(param);
    }

    @Override
    default void onEnterSystem(SystemInfo sysInfo) {
        VolatileDataHolder.getHolder(this).setCurrentSystem(sysInfo);
        // DTC info from the previous system is cleared, and the id and name go into the DiagParam
        // from DiagParamHolder rather than into getDiagParam().
        getDtcInfoDataHolder().clearDtcInfo();
        DiagParamHolder.get().getDiagParam().setSystemTypeId(sysInfo.getSys_id()).setSystemTypeName(sysInfo.getSys_name());
        systemEntered(sysInfo);
    }

    default void systemEntered(SystemInfo sysInfo){
        // for sub-class extension
    }

    default SystemInfo getCurrentSystem() {
        return VolatileDataHolder.getHolder(this).getCurrentSystem();
    }

    @Override
    default void onExitSystem(SystemInfo sysInfo) {
        // Everything is left to systemExited, so an override that skips the default leaves the
        // current system set.
        systemExited(sysInfo);
    }

    default void systemExited(SystemInfo sysInfo) {
        VolatileDataHolder.getHolder(this).setCurrentSystem(null);
    }

    DiagParam getDiagParam();

    int getLinkMode();

    default int getProductId() {
        return 0;
    }

    boolean isVciConnected();

    default FileSelectorParam requestSelectFile(FileSelectorParam param) {
        // The old result is cleared first so a waiting thread cannot read a stale selection.
        setSelectedFileParam(null);
        if (isMainThread()) {
            return selectFileInMainThread(param);
        } else {
            // The selection runs on the main thread while this thread blocks in _wait_; it resumes
            // when onSyncFileSelected stores a result and signals _continue_.
            SubProgramMsgDispatcher.get(this).runOnMain(() -> selectFileInSubThread(param));
            _wait_();
            //when _continue is signaled
            return getSelectedFileParam();
        }
    }

    default void selectFileInSubThread(FileSelectorParam param) {
        // The synchronous path is tried only for a non-null param with sync set; if it accepts,
        // its handler must later call onSyncFileSelected, or the waiting thread never resumes.
        if (null == param || !param.getSync() || !onSynchronousSelectFileRequest(param)) {
            if (onAsynchronouslySelectFileRequest(param)) {
                // release the waiting thread; the selection itself finishes asynchronously
                FileSelectorParam result = FileSelectorParam.waitResult();
                onSyncFileSelected(result);
            } else {
                // A rejected request still releases the waiting thread, with the unsupported
                // result.
                onSyncFileSelected(FileSelectorParam.unsupported());
            }
        }
    }

    default FileSelectorParam selectFileInMainThread(FileSelectorParam param) {
        // On the main thread nothing blocks: the waitResult placeholder or unsupported is returned
        // at once.
        if (onAsynchronouslySelectFileRequest(param))
            return FileSelectorParam.waitResult();
        else
            return FileSelectorParam.unsupported();
    }

    default void onSyncFileSelected(FileSelectorParam param) {
        // The result is stored before _continue_ so the woken thread reads it in
        // requestSelectFile.
        setSelectedFileParam(param);
        _continue_();
    }

    default void onSyncFileSelected(List<String> files) {
        onSyncFileSelected(FileSelectorParam.selectDone(files));
    }

    default void onAsyncFileSelected(FileSelectorParam param) {
        // Unlike onSyncFileSelected this does not call _continue_; a waiting thread was already
        // released with the waitResult placeholder.
        setSelectedFileParam(param);
        // notify the sub-program that file selection is done, then trigger the file select button
        handleAppMsg(30102, JsonHelper.toJSONString(param));
        underOnButtonClick(105);
    }

    default void onAsyncFileSelected(List<String> files) {
        onAsyncFileSelected(FileSelectorParam.selectDone(files));
    }

    /**
     * download vehicle xml file according information in VehicleXmlInfo<br>
     * download file and return file path, or null when any error occurs<br>
     *
     * @param xmlInfo contains information of vehicle xml, carPath, language, internal, etc.
     * @return save file path on success, null on failed
     */
    default String downloadVehicleXml(VehicleXmlInfo xmlInfo) {
        if (null != xmlInfo && null != xmlInfo.getFileName()) {
            // Both paths lose leading and trailing slashes and have repeated slashes collapsed,
            // e.g. "/sd/cars//car1/a.xml" and "/sd/cars/" become "sd/cars/car1/a.xml" and
            // "sd/cars", leaving "car1/a.xml".
            String path = xmlInfo.getFileName().replaceAll("^/+|/+$", "").replaceAll("/{2,}", "/");
            String vehicleDbPath = getCarDbPath().replaceAll("^/+|/+$", "").replaceAll("/{2,}", "/");
            if (path.startsWith(vehicleDbPath)) {
                path = path.substring(vehicleDbPath.length()).replaceAll("^/+|/+$", "");
            } else {
                // A file outside the car db path is not downloaded.
                return null;
            }
            DiagParam param = getDiagParam();
            // Only the relative file name comes from the caller; every other download field is
            // taken from DiagParam.
            VehicleXmlInfo xmlParam = new VehicleXmlInfo()
                    .setInternal(param.getInternal())
                    .setDataType(param.getCloudPkgType())
                    .setCarPath(param.getCarPath())
                    .setVersion(param.getDbVer())
                    .setLang(param.getLang())
                    .setFileName(path);
            String filePath = VehicleXmlDownloader.download(getContext(), xmlParam);
            Log.e("XML_DLD", "downloadVehicleXml filePath = " + filePath);
            return filePath;
        }
        return null;
    }

    default boolean supportSpecialUI(String param) {
        SpecialUiParam uiParam = JsonHelper.parseObject(param, SpecialUiParam.class, false);
        // If parsing yields null, type 0 is queried; the default int overload answers false for
        // every type.
        return supportSpecialUI(null == uiParam ? 0 : uiParam.getType());
    }

    default boolean supportSpecialUI(int type) {
        return false;
    }

    default void preLoadXmlFile(String param) {
        PreLoadFileInfo info = JsonHelper.parseObject(param, PreLoadFileInfo.class, false);
        String rootPath = getCarDbPath();
        // Nothing happens when the car db path is null or empty or the info or its file list is
        // missing.
        if (null != rootPath && !rootPath.isEmpty() && null != info && null != info.getFileList()) {
            List<String> list = new ArrayList<>();
            for (String f : info.getFileList()) {
                // Each entry is resolved under the car db path, e.g. "/sd/cars" and "a/b.xml" give
                // "/sd/cars/a/b.xml".
                list.add(new File(rootPath, f).getAbsolutePath());
            }
            replaceXmlById(list);
        }
    }

    default HashMap<String, String> replaceXmlById(List<String> xmlList) {
        // Null or empty input gives null rather than an empty map.
        if (null != xmlList && !xmlList.isEmpty()) {
            HashMap<String, String> map = new HashMap<>();
            for (String f : xmlList) {
                DictHolder dictHolder = DictHolder.get(getContext());
                // The second argument has the car db path removed by plain text replacement, e.g.
                // "/sd/cars/a/b.xml" becomes "/a/b.xml"; results are keyed by the full path.
                String result = dictHolder.replaceXmlById(f, f.replace(getCarDbPath(), ""));
                map.put(f, result);
            }
            return map;
        } else {
            return null;
        }
    }

    default DTCInfoDataHolder getDtcInfoDataHolder() {
        return VolatileDataHolder.getHolder(this).getDtcInfoDataHolder();
    }

    default boolean isMainThread() {
        // requestSelectFile relies on this check so the main thread never blocks in _wait_.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    default void _wait_() {
        VolatileDataHolder.getHolder(this)._wait_();
    }

    default void _continue_() {
        VolatileDataHolder.getHolder(this)._continue_();
    }

    default boolean acceptSubProgramMsg(int what, int arg1) {
        // By default every message is accepted.
        return true;
    }

    default void showLoadingOnUiThread() {

    }

    default void dismissLoadingOnUiThread() {

    }
}
