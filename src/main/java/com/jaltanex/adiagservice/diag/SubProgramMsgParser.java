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

    public Object parseData(int messageType, int subMessageType, String dataJson) {
        switch (messageType) {
            case 20002: // 诊断模式
                return parseInt(dataJson);
            case 30108:
                return parseList(dataJson);
            case 30106:
                return JsonHelper.parseObject(dataJson, ComplainInfo.class);
            case 30102:
                return JsonHelper.parseObject(dataJson, FileSelectorParam.class);
            case 30103:
                return JsonHelper.parseObject(dataJson, FaultCodeItem.class);
            case 30104:
                return JsonHelper.parseObject(dataJson, FaultDTCCodeItem.class);
            case 30109:
                return new SystemTopMsgHandler().parseData(subMessageType, dataJson);
            case 30110:
                return new DiagDataMsgHandler().parseData(subMessageType, dataJson);
            case 30111:
                return new DpfVisualizationMsgHandler().parseData(subMessageType, dataJson);
            case 10005:
                return JsonHelper.parseObject(dataJson, ScanProgress.class);
            case 10006:
            case 20005:
            case 20007:
                return JsonHelper.parseObject(dataJson, SystemInfo.class);
            case 10008:
                return JsonHelper.parseObject(dataJson, EndInfo.class);
            case 20001:
            case 20003:
                return JsonHelper.parseObject(dataJson, StreamInfo.class);
            case 20103:
                return JsonHelper.parseObject(dataJson, LocatedEcu.class);
            case 20330:
                return JsonHelper.parseObject(dataJson, BatteryTestEnable.class);
            case 20331:
                return JsonHelper.parseObject(dataJson, BatteryModuleInfo.class);
            case 20332:
                return JsonHelper.parseObject(dataJson, BatteryData.class);
            case 20333:
                return JsonHelper.parseObject(dataJson, BatteryDataPushMethod.class);
            case 20334:
                return JsonHelper.parseObject(dataJson, BatteryExtData.class);
            case 20302:
            case 20307:
                return JsonHelper.parseObject(dataJson, DpfInfo.class);
            case 20303:
            case 20304:
            case 20308:
                return JsonHelper.parseObject(dataJson, DpfResult.class);
            case 20306:
                return parseList(dataJson);
            case 20202:
                return JsonHelper.parseObject(dataJson, HealthScanProgress.class);
            case 20203:
                return JsonHelper.parseObject(dataJson, HealthScanSystem.class);
            case 20204:
                return JsonHelper.parseObject(dataJson, HealthScanResult.class);
            case 20102:
            case 20106:
                return JsonHelper.parseObject(dataJson, RelocationEcu.class);
            case 20105:
                return JsonHelper.parseObject(dataJson, RelocationErr.class);
            case 20107:
                return JsonHelper.parseObject(dataJson, LocatedEcuScanResult.class);
            case 30101:
                return JsonHelper.parseObject(dataJson, DtcInfoItem.class);
            // 文本消息原样传递
            case 20101:
            case 20310:
            case 40001:
            case 40003:
            case 40005:
            case 41001:
            case 41002:
                return dataJson;
            case 50001:
                return new DiagReleaseSTLimit().parseData(subMessageType, dataJson);
            case 50002:
                return new DpfSystemScanMsgHandler().parseData(subMessageType, dataJson);
            case 50003:
                return new DpfResetMsgHandler().parseData(subMessageType, dataJson);
            case 50004:
                return new FaultDiagMsgHandler().parseData(subMessageType, dataJson);
            case 50005:
                return new BMSDetectMsgHandler().parseData(subMessageType, dataJson);
            case 51000:
                return new FCAMsgHandler().parseData(subMessageType, dataJson);
            case 55100:
                return new OnlineEcuMsgHandler().parseData(subMessageType, dataJson);
            case 52000:
                return new WheelSensorMsgHandler().parseData(subMessageType, dataJson);
            case 53000:
                return DataStreamMsgHandler.parseData(subMessageType, dataJson);
            case 54000:
                return new FaultScanMsgHandler().parseData(subMessageType, dataJson);
            case 55000:
                return new BatteryStatusMsgHandler().parseData(subMessageType, dataJson);
            case 60000:
                return new BalanceMachineMsgHandler().parseData(subMessageType, dataJson);
            default:
                return null;
        }
    }

    private static Integer parseInt(String data) {
        if (data == null) return null;
        try {
            return Integer.valueOf(data.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Object parseList(String data) {
        if (data == null || data.trim().isEmpty()) return null;
        try {
            return JSON.parseArray(data);
        } catch (Exception e) {
            return null;
        }
    }
}
