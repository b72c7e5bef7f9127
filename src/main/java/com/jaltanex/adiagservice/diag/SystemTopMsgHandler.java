/*
 * Translates the sub-message codes under main message 30109 in both directions. parseData turns an
 * incoming JSON payload into the typed object chosen by its code, and dispatch casts that object
 * and calls the matching SubProgramMsgProcessor callback. The static helpers build outgoing
 * requests through IAppMsgSender. parseData and dispatch must agree on the type for each code,
 * because dispatch casts without checking. Codes with no parse case yield null, which the
 * no-argument callbacks (pause, reset, exit) never read. Outgoing payloads carry system indexes
 * under the "ind" key, or are null when there is nothing to send.
 */
package com.jaltanex.adiagservice.diag;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaltanex.adiagservice.data.SystemInfo;
import com.jaltanex.adiagservice.data.SystemTopInfo;
import com.jaltanex.adiagservice.data.SystemTopParam;
import com.jaltanex.adiagservice.data.SystemTopProgress;
import com.jaltanex.adiagservice.data.SystemTopVehicleInfo;
import com.jaltanex.json.JsonHelper;

import java.util.ArrayList;
import java.util.List;

public class SystemTopMsgHandler implements ISubMsgParser, ISubMsgDispatcher {
    /**
     * Every outgoing request from the static helpers uses this main message id, and the
     * sub-message constants below are read under it.
     */
    public static final int MAIN_MSG_ID = 30109;
    /**
     * Sub-message codes run from 0 to 18. Codes listed in parseData are parsed on receipt.
     * ENTER_DIAG, DTC_SCAN, DTC_CLEAR and the two CONTINUE codes are only sent by this class. The
     * PAUSE, RESET and EXIT codes are both sent and dispatched.
     */
    public static final int SYSTEM_TOP_IDLE = 0;
    public static final int SYSTEM_TOP_INIT = 1;
    public static final int SYSTEM_TOP_VEHICLE_INFO = 2;
    public static final int SYSTEM_TOP_SYSTEM_MAP = 3;
    public static final int SYSTEM_TOP_ENTER_DIAG = 4;
    public static final int SYSTEM_TOP_DTC_SCAN = 5;
    public static final int SYSTEM_TOP_DTC_SCAN_PROGRESS = 6;
    public static final int SYSTEM_TOP_DTC_SCAN_DATA = 7;
    public static final int SYSTEM_TOP_DTC_SCAN_END = 8;
    public static final int SYSTEM_TOP_DTC_SCAN_PAUSE = 9;
    public static final int SYSTEM_TOP_DTC_SCAN_CONTINUE = 10;
    public static final int SYSTEM_TOP_DTC_CLEAR = 11;
    public static final int SYSTEM_TOP_DTC_CLEAR_PROGRESS = 12;
    public static final int SYSTEM_TOP_DTC_CLEAR_DATA = 13;
    public static final int SYSTEM_TOP_DTC_CLEAR_END = 14;
    public static final int SYSTEM_TOP_DTC_CLEAR_PAUSE = 15;
    public static final int SYSTEM_TOP_DTC_CLEAR_CONTINUE = 16;
    public static final int SYSTEM_TOP_RESET = 17;
    public static final int SYSTEM_TOP_EXIT = 18;

    public static final int SYSTEM_IND_INVALID = -1;
    /**
     * The same key holds a single int in enterSystemDiag and an array of indexes in the scan and
     * clear requests.
     */
    private static final String KEY_SYSTEM_IND = "ind";

    @Override
    public Object parseData(int subMsgType, String jsonData) {
        // Stays null for any code not listed, including the pause, reset and exit codes, so
        // dispatch receives null for those.
        Object rsp = null;
        switch (subMsgType) {
            case SYSTEM_TOP_INIT:
                rsp = JsonHelper.parseObject(jsonData, SystemTopParam.class);
                break;
            case SYSTEM_TOP_VEHICLE_INFO:
                // Vehicle info arrives as a JSON array, so this yields a List, which matches the
                // List cast in dispatch.
                rsp = JsonHelper.parseArray(jsonData, SystemTopVehicleInfo.class);
                break;
            case SYSTEM_TOP_SYSTEM_MAP:
                rsp = JsonHelper.parseObject(jsonData, SystemTopInfo.class);
                break;
            case SYSTEM_TOP_DTC_SCAN_PROGRESS:
            // Scan and clear progress share one payload type, and dispatch separates them again by
            // code.
            case SYSTEM_TOP_DTC_CLEAR_PROGRESS:
                rsp = JsonHelper.parseObject(jsonData, SystemTopProgress.class);
                break;
            case SYSTEM_TOP_DTC_CLEAR_END:
            case SYSTEM_TOP_DTC_SCAN_END:
            case SYSTEM_TOP_DTC_CLEAR_DATA:
            case SYSTEM_TOP_DTC_SCAN_DATA:
                // The end and per-system data messages for both scan and clear each carry one
                // SystemInfo.
                rsp = JsonHelper.parseObject(jsonData, SystemInfo.class);
                break;
            default:
                break;
        }
        return rsp;
    }

    @Override
    public void dispatch(int subMsgType, Object data, SubProgramMsgProcessor processor) {
        // Each cast relies on parseData having produced that type for the same code, and a
        // mismatch throws ClassCastException. Codes without a case, such as IDLE or the CONTINUE
        // codes, are ignored.
        switch (subMsgType) {
            case SYSTEM_TOP_INIT:
                processor.onSystemTopInfoInit((SystemTopParam) data);
                break;
            case SYSTEM_TOP_VEHICLE_INFO:
                processor.onSystemTopVehicleInfo((List<SystemTopVehicleInfo>) data);
                break;
            case SYSTEM_TOP_SYSTEM_MAP:
                processor.onSystemTopStructInfo((SystemTopInfo)data);
                break;
            case SYSTEM_TOP_DTC_SCAN_PROGRESS:
                processor.onSystemTopDtcScanProgress((SystemTopProgress) data);
                break;
            case SYSTEM_TOP_DTC_CLEAR_PROGRESS:
                processor.onSystemTopClearDtcProgress((SystemTopProgress) data);
                break;
            case SYSTEM_TOP_DTC_SCAN_END:
                processor.onSystemTopDtcScanEnd((SystemInfo) data);
                break;
            case SYSTEM_TOP_DTC_CLEAR_END:
                processor.onSystemTopClearDtcEnd((SystemInfo) data);
                break;
            case SYSTEM_TOP_DTC_SCAN_DATA:
                processor.onSystemTopDtcScanData((SystemInfo) data);
                break;
            case SYSTEM_TOP_DTC_CLEAR_DATA:
                processor.onSystemTopClearDtcData((SystemInfo) data);
                break;
            case SYSTEM_TOP_DTC_SCAN_PAUSE:
                processor.onSystemTopDtcScanPause();
                break;
            case SYSTEM_TOP_DTC_CLEAR_PAUSE:
                processor.onSystemTopDtcClearPause();
                break;
            case SYSTEM_TOP_RESET:
                processor.onSystemTopReset();
                break;
            case SYSTEM_TOP_EXIT:
                processor.onSystemTopExit();
                break;
            default:
                break;
        }
    }

    /**
     * Sends a single index: for example, systemInd 3 gives {"ind":3} under sub-message ENTER_DIAG.
     */
    public static void enterSystemDiag(int systemInd, IAppMsgSender m) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_SYSTEM_IND, systemInd);
        m.handleAppMsg(MAIN_MSG_ID, SYSTEM_TOP_ENTER_DIAG, jsonObject.toJSONString());
    }

    /**
     * A null or empty list sends a null payload. Otherwise the list is copied into a new ArrayList
     * and wrapped, so [1, 4] becomes {"ind":[1,4]}.
     */
    public static void startSystemDtcScan(List<Integer> inds, IAppMsgSender m) {
        String jsonData = null;
        if (inds != null && !inds.isEmpty()) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_SYSTEM_IND, new JSONArray(new ArrayList<Object>(inds)));
            jsonData = jsonObject.toJSONString();
        }
        m.handleAppMsg(MAIN_MSG_ID, SYSTEM_TOP_DTC_SCAN, jsonData);
    }

    /**
     * mainMsgId here is a task code (DTC_SCAN or DTC_CLEAR), not MAIN_MSG_ID, and is mapped to its
     * pause code, 9 or 15, sent with no payload. Any other code, such as ENTER_DIAG, returns false
     * and sends nothing.
     */
    public static boolean pauseSystemTopTask(int mainMsgId, IAppMsgSender m) {
        int subMsgId;
        switch (mainMsgId) {
            case SystemTopMsgHandler.SYSTEM_TOP_DTC_SCAN:
                subMsgId = SystemTopMsgHandler.SYSTEM_TOP_DTC_SCAN_PAUSE;
                break;
            case SystemTopMsgHandler.SYSTEM_TOP_DTC_CLEAR:
                subMsgId = SystemTopMsgHandler.SYSTEM_TOP_DTC_CLEAR_PAUSE;
                break;
            default:
                return false;
        }
        m.handleAppMsg(MAIN_MSG_ID, subMsgId, null);
        return true;
    }

    /**
     * Uses the same mapping as pauseSystemTopTask but to the CONTINUE codes: DTC_SCAN gives 10 and
     * DTC_CLEAR gives 16, while any other code returns false.
     */
    public static boolean continueSystemTopTask(int mainMsgId, IAppMsgSender m) {
        int subMsgId;
        switch (mainMsgId) {
            case SystemTopMsgHandler.SYSTEM_TOP_DTC_SCAN:
                subMsgId = SystemTopMsgHandler.SYSTEM_TOP_DTC_SCAN_CONTINUE;
                break;
            case SystemTopMsgHandler.SYSTEM_TOP_DTC_CLEAR:
                subMsgId = SystemTopMsgHandler.SYSTEM_TOP_DTC_CLEAR_CONTINUE;
                break;
            default:
                return false;
        }
        m.handleAppMsg(MAIN_MSG_ID, subMsgId, null);
        return true;
    }

    /**
     * Builds the payload the same way as startSystemDtcScan but sends it as DTC_CLEAR, and a null
     * or empty inds sends null.
     */
    public static void clearDtc(List<Integer> inds, IAppMsgSender m) {
        String jsonData = null;
        if (inds != null && !inds.isEmpty()) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_SYSTEM_IND, new JSONArray(new ArrayList<Object>(inds)));
            jsonData = jsonObject.toJSONString();
        }
        m.handleAppMsg(MAIN_MSG_ID, SYSTEM_TOP_DTC_CLEAR, jsonData);
    }

    /**
     * Reset and exit requests carry no payload, and the same two codes are handled in dispatch by
     * onSystemTopReset and onSystemTopExit.
     */
    public static void resetSystemTop(IAppMsgSender sender) {
        sender.handleAppMsg(MAIN_MSG_ID, SYSTEM_TOP_RESET, null);
    }

    public static void exitSystemTop(IAppMsgSender sender) {
        sender.handleAppMsg(MAIN_MSG_ID, SYSTEM_TOP_EXIT, null);
    }



}
