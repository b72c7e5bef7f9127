/*
 * Turns a sub-program message payload into a typed object chosen by the main message type, for the
 * dispatcher to hand on. Simple types go to JsonHelper.parseObject with a fixed class. Grouped
 * types build a handler and let it decide by sub-message type. Several text messages are returned
 * unchanged, and unlisted types give null. The result is an Object, so a caller must cast it
 * according to the same message type that chose it.
 */
package com.jaltanex.adiagservice.diag;

import com.alibaba.fastjson.JSON;
import com.jaltanex.adiagservice.data.ComplainInfo;
import com.jaltanex.adiagservice.data.DpfInfo;
import com.jaltanex.adiagservice.data.DpfResult;
import com.jaltanex.adiagservice.data.DtcInfoItem;
import com.jaltanex.adiagservice.data.EndInfo;
import com.jaltanex.adiagservice.data.FaultCodeItem;
import com.jaltanex.adiagservice.data.FaultDTCCodeItem;
import com.jaltanex.adiagservice.data.FileSelectorParam;
import com.jaltanex.adiagservice.data.HealthScanProgress;
import com.jaltanex.adiagservice.data.HealthScanResult;
import com.jaltanex.adiagservice.data.HealthScanSystem;
import com.jaltanex.adiagservice.data.LocatedEcu;
import com.jaltanex.adiagservice.data.LocatedEcuScanResult;
import com.jaltanex.adiagservice.data.MsgId;
import com.jaltanex.adiagservice.data.RelocationEcu;
import com.jaltanex.adiagservice.data.RelocationErr;
import com.jaltanex.adiagservice.data.ScanProgress;
import com.jaltanex.adiagservice.data.StreamInfo;
import com.jaltanex.adiagservice.data.SystemInfo;
import com.jaltanex.diag.data.batry_test.BatteryData;
import com.jaltanex.diag.data.batry_test.BatteryDataPushMethod;
import com.jaltanex.diag.data.batry_test.BatteryExtData;
import com.jaltanex.diag.data.batry_test.BatteryModuleInfo;
import com.jaltanex.diag.data.batry_test.BatteryTestEnable;
import com.jaltanex.json.JsonHelper;

/**
 * 子程序消息解析器：按主消息类型把 JSON 解析成 SubProgramMsgDispatcher 转换所需的对象。
 * 分组消息交给对应的 MsgHandler 按子消息解析；没有数据的消息和无法解析的 JSON 得到 null。
 */
public class SubProgramMsgParser {

    /**
     * subMessageType matters only for the grouped types that delegate to a handler, and every
     * other case ignores it. Example: MSG_AUTO_SCAN_PROGRESS yields a ScanProgress whatever the
     * sub type.
     */
    public Object parseData(int messageType, int subMessageType, String dataJson) {
        switch (messageType) {
            // The payload is a bare number rather than a JSON object. parseInt handles trimming
            // and bad input.
            case MsgId.MSG_DIAG_MODE_SELECTED: // 诊断模式
                return parseInt(dataJson);
            // This type has no MsgId constant here. Its payload is read as a generic JSON array,
            // as the DPF regen group is.
            case 30108:
                return parseList(dataJson);
            case MsgId.MSG_COMMIT_COMPLAIN:
                return JsonHelper.parseObject(dataJson, ComplainInfo.class);
            case MsgId.MSG_SELECT_FILE:
                return JsonHelper.parseObject(dataJson, FileSelectorParam.class);
            case MsgId.MSG_FAULT_CODE:
                return JsonHelper.parseObject(dataJson, FaultCodeItem.class);
            case MsgId.MSG_FAULT_DTCCODE:
                return JsonHelper.parseObject(dataJson, FaultDTCCodeItem.class);
            case MsgId.MSG_SYSTEM_TOP_STRUCT_INFO:
                // Each grouped case creates a new handler and calls parseData on it, so nothing is
                // cached between messages.
                return new SystemTopMsgHandler().parseData(subMessageType, dataJson);
            case MsgId.MSG_DIAG_DATA:
                return new DiagDataMsgHandler().parseData(subMessageType, dataJson);
            case MsgId.MSG_DPF_VISUALIZATION:
                return new DpfVisualizationMsgHandler().parseData(subMessageType, dataJson);
            case MsgId.MSG_AUTO_SCAN_PROGRESS:
                return JsonHelper.parseObject(dataJson, ScanProgress.class);
            // Three message types share SystemInfo, so only messageType, not the object's class,
            // tells scan data apart from entering or leaving a system.
            case MsgId.MSG_AUTO_SCAN_DATA:
            case MsgId.MSG_DIAG_ENTER_SYSTEM:
            case MsgId.MSG_DIAG_EXIT_SYSTEM:
                return JsonHelper.parseObject(dataJson, SystemInfo.class);
            case MsgId.MSG_AUTO_SCAN_END:
                return JsonHelper.parseObject(dataJson, EndInfo.class);
            case MsgId.MSG_AUTO_SCAN_MILEAGE:
            case MsgId.MSG_AUTO_SCAN_VIN:
                return JsonHelper.parseObject(dataJson, StreamInfo.class);
            case MsgId.MSG_LOCATED_ECU:
                return JsonHelper.parseObject(dataJson, LocatedEcu.class);
            case MsgId.MSG_BATTERY_TESTING_ENABLE:
                return JsonHelper.parseObject(dataJson, BatteryTestEnable.class);
            case MsgId.MSG_BATTERY_TESTING_INFO:
                return JsonHelper.parseObject(dataJson, BatteryModuleInfo.class);
            case MsgId.MSG_BATTERY_TESTING_DATA:
                return JsonHelper.parseObject(dataJson, BatteryData.class);
            case MsgId.MSG_BATTERY_TESTING_DATA_CHANNEL:
                return JsonHelper.parseObject(dataJson, BatteryDataPushMethod.class);
            case MsgId.MSG_BATTERY_TESTING_DATA_EX:
                return JsonHelper.parseObject(dataJson, BatteryExtData.class);
            case MsgId.MSG_DPF_CONDITION_ITEM:
            case MsgId.MSG_DPF_REGEN_ITEM:
                return JsonHelper.parseObject(dataJson, DpfInfo.class);
            // Condition end, condition result and regeneration end all decode to DpfResult.
            case MsgId.MSG_DPF_CONDITION_END:
            case MsgId.MSG_DPF_CONDITION_RESULT:
            case MsgId.MSG_DPF_REGEN_END:
                return JsonHelper.parseObject(dataJson, DpfResult.class);
            case MsgId.MSG_DPF_REGEN_ITEM_GROUP:
                return parseList(dataJson);
            case MsgId.MSG_HEALTH_SCAN_PROGRESS:
                return JsonHelper.parseObject(dataJson, HealthScanProgress.class);
            case MsgId.MSG_HEALTH_SCAN_DATA:
                return JsonHelper.parseObject(dataJson, HealthScanSystem.class);
            case MsgId.MSG_HEALTH_SCAN_END:
                return JsonHelper.parseObject(dataJson, HealthScanResult.class);
            case MsgId.MSG_RELOCATE_ECU:
            case MsgId.MSG_RELOCATE_ECU_EX:
                return JsonHelper.parseObject(dataJson, RelocationEcu.class);
            case MsgId.MSG_RELOCATE_ECU_FAILED:
                return JsonHelper.parseObject(dataJson, RelocationErr.class);
            case MsgId.MSG_LOCATED_ALL_ECU:
                return JsonHelper.parseObject(dataJson, LocatedEcuScanResult.class);
            case MsgId.MSG_AUTO_SCAN_SET_ITEM:
                return JsonHelper.parseObject(dataJson, DtcInfoItem.class);
            // 文本消息原样传递
            case MsgId.MSG_OBD_PIN_PROTOCOL:
            case MsgId.MSG_DPF_INSTRUCTION:
            case MsgId.MSG_SANY_CALIBRATION_INIT:
            case MsgId.MSG_SANY_CALIBRATION_LIST_RESPONSE:
            case MsgId.MSG_SANY_CALIBRATION_STATE:
            case MsgId.MSG_SANY_DTC_INIT:
            case MsgId.MSG_SANY_DTC_INFO:
                // These payloads are returned as the raw String, so null stays null.
                return dataJson;
            case MsgId.MSG_RELEASE_ST_LIMIT:
                return new DiagReleaseSTLimit().parseData(subMessageType, dataJson);
            case MsgId.MSG_DPF_SYSTEM_SCAN:
                return new DpfSystemScanMsgHandler().parseData(subMessageType, dataJson);
            case MsgId.MSG_DPF_RESET:
                return new DpfResetMsgHandler().parseData(subMessageType, dataJson);
            case MsgId.MSG_FAULT_DIAG_618:
                return new FaultDiagMsgHandler().parseData(subMessageType, dataJson);
            case MsgId.MSG_BMS_DETECT_618:
                return new BMSDetectMsgHandler().parseData(subMessageType, dataJson);
            case MsgId.MSG_FCA_AUTH:
                return new FCAMsgHandler().parseData(subMessageType, dataJson);
            case MsgId.MSG_ONLINE_ECU_FLASH_EX:
                return new OnlineEcuMsgHandler().parseData(subMessageType, dataJson);
            case MsgId.MSG_WHEEL_SENSOR_ID:
                return new WheelSensorMsgHandler().parseData(subMessageType, dataJson);
            case MsgId.MSG_NEV_DATA_STREAM:
                // Unlike the other groups, the data-stream handler is called statically with no
                // instance.
                return DataStreamMsgHandler.parseData(subMessageType, dataJson);
            case MsgId.MSG_SYS_FAULT_SCAN:
                return new FaultScanMsgHandler().parseData(subMessageType, dataJson);
            case MsgId.MSG_NEV_BAT_STATUS:
                return new BatteryStatusMsgHandler().parseData(subMessageType, dataJson);
            case MsgId.MSG_BALANCE_MACHINE:
                return new BalanceMachineMsgHandler().parseData(subMessageType, dataJson);
            // Any type not listed returns null, so a new message type produces no data until it
            // has its own case here.
            default:
                return null;
        }
    }

    /**
     * Whitespace around the number is allowed: " 3 " gives 3. "3.0", blank text or a value beyond
     * int range throws NumberFormatException, which yields null.
     */
    private static Integer parseInt(String data) {
        if (data == null) return null;
        try {
            return Integer.valueOf(data.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Null, empty or blank text returns null before parsing. Otherwise fastjson's JSON.parseArray
     * returns a JSONArray of untyped elements, and any parse exception becomes null.
     */
    private static Object parseList(String data) {
        if (data == null || data.trim().isEmpty()) return null;
        try {
            return JSON.parseArray(data);
        } catch (Exception e) {
            return null;
        }
    }
}
