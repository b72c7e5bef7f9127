package com.jaltanex.adiagservice.diag;

import android.os.Message;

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
import com.welrorel.osal.process.MainHandler;

import java.lang.ref.WeakReference;
import java.util.List;

/** 消息派发器 */
public class SubProgramMsgDispatcher extends MainHandler {

    /**
     * Single shared instance, created lazily by get().
     */
    private static SubProgramMsgDispatcher instance;

    /**
     * Held weakly so the dispatcher does not keep the processor alive. Once the processor is
     * collected, incoming messages are dropped.
     */
    private WeakReference<SubProgramMsgProcessor> processor;

    private final SubProgramMsgParser msgParser = new SubProgramMsgParser();

    /**
     * Every message uses this what code. The real type travels in arg1 and the subtype in arg2.
     */
    private static final int MSG = 1000;

    private SubProgramMsgDispatcher() {
    }

    @Override
    protected void onMessageOnMainThread(Message msg) {
        // The processor is read when the message is handled, not when it is posted, so a processor
        // registered in between receives earlier messages.
        final SubProgramMsgProcessor processor = this.processor == null ? null : this.processor.get();
        if (processor == null) {
            return;
        }

        Object data = msg.obj;
        int messageType = msg.arg1;
        int subMessageType = msg.arg2;

        // Each cast assumes the parser produced the matching payload class for this type. A
        // mismatch, or any exception thrown by a processor callback, is caught below and only
        // printed. That message is lost, but later messages are still handled.
        try {
            switch (messageType) {
                case 20002:
                    final Integer diagMode = (Integer) data; // 诊断模式
                    processor.onDiagModeSelected(diagMode);
                    break;

                case 30108:
                    final List item = (List) data; // 设置项
                    processor.onSetSelectItemState(item);
                    break;

                case 30106:
                    final ComplainInfo complain = (ComplainInfo) data; // 报错投诉
                    processor.onCommitComplain(complain);
                    break;

                case 30102:
                    final FileSelectorParam fileSelectorParam = (FileSelectorParam) data;
                    processor.onRequestSelectFile(fileSelectorParam);
                    break;

                case 30103:
                    final FaultCodeItem faultCodeItem = (FaultCodeItem) data;
                    processor.onAddFaultMenu(faultCodeItem);
                    break;

                case 30104:
                    final FaultDTCCodeItem faultDTCCodeItem = (FaultDTCCodeItem) data;
                    processor.onAddDTCFaultMenu(faultDTCCodeItem);
                    break;

                // Grouped message types pass their subtype on to a per-family handler. A new
                // handler object is created for every message.
                case 30109:
                    new SystemTopMsgHandler().dispatch(subMessageType, data, processor);
                    break;

                case 30110:
                    new DiagDataMsgHandler().dispatch(subMessageType, data, processor);
                    break;

                case 30111:
                    new DpfVisualizationMsgHandler().dispatch(subMessageType, data, processor);
                    break;

                case 10003:
                    processor.onAutoScanStart();
                    break;

                case 10004:
                    processor.onAutoScanInit();
                    break;

                case 10005:
                    final ScanProgress scanProgress = (ScanProgress) data; // 扫描进度
                    processor.onAutoScanProgress(scanProgress);
                    break;

                case 10006:
                    final SystemInfo sysInfo = (SystemInfo) data;
                    processor.onAutoScanData(sysInfo);
                    break;

                case 10007:
                    processor.onAutoScanCancel();
                    break;

                case 10008:
                    final EndInfo endInfo = (EndInfo) data;
                    processor.onAutoScanEnd(endInfo);
                    break;

                case 10001:
                    processor.onAutoScanInfoStart();
                    break;

                case 10002:
                    processor.onAutoScanInfoEnd();
                    break;

                case 20003:
                    final StreamInfo vinInfo = (StreamInfo) data;
                    processor.onAutoScanVin(vinInfo);
                    break;

                case 20001:
                    final StreamInfo mileageInfo = (StreamInfo) data;
                    processor.onAutoScanMileage(mileageInfo);
                    break;

                case 20005:
                    processor.onEnterSystem((SystemInfo) data);
                    break;

                case 20007:
                    processor.onExitSystem((SystemInfo) data);
                    break;

                case 20103:
                    processor.onLocatedEcu((LocatedEcu) data);
                    break;

                case 20330:
                    processor.onBatteryTestEnable((BatteryTestEnable) data);
                    break;

                case 20331:
                    processor.onBatteryModuleInfo((BatteryModuleInfo) data);
                    break;

                case 20332:
                    processor.onBatteryTestData((BatteryData) data);
                    break;

                case 20333:
                    processor.onBatteryDataPushMethod((BatteryDataPushMethod) data);
                    break;

                case 20334:
                    processor.onBatteryTestExtData((BatteryExtData) data);
                    break;

                case 20310:
                    processor.onDpfInstruction((String) data);
                    break;

                case 20302:
                    final DpfInfo dpfInfo = (DpfInfo) data;
                    processor.onDpfConditionItem(dpfInfo);
                    break;

                case 20303:
                    final DpfResult dpfResult = (DpfResult) data;
                    processor.onDpfConditionEnd(dpfResult);
                    break;

                case 20306:
                    final List groupItem = (List) data;
                    processor.onDpfRegenGroup(groupItem);
                    break;

                case 20307:
                    final DpfInfo regenDpfInfo = (DpfInfo) data;
                    processor.onDpfRegenItem(regenDpfInfo);
                    break;

                case 20308:
                    final DpfResult regenDpfResult = (DpfResult) data;
                    processor.onDpfRegenEnd(regenDpfResult);
                    break;

                case 20304:
                    final DpfResult getCondition = (DpfResult) data;
                    processor.onDpfConditionResult(getCondition);
                    break;

                case 20201:
                    processor.onHealthScanStart();
                    break;

                case 20202:
                    final HealthScanProgress healthScanProgress = (HealthScanProgress) data;
                    processor.onHealthScanProgress(healthScanProgress);
                    break;

                case 20203:
                    final HealthScanSystem healthScanSystem = (HealthScanSystem) data;
                    processor.onHealthScanData(healthScanSystem);
                    break;

                case 20204:
                    final HealthScanResult healthScanResult = (HealthScanResult) data;
                    processor.onHealthScanEnd(healthScanResult);
                    break;

                // 20102 and 20106 share one payload class and one callback.
                case 20102:
                case 20106:
                    final RelocationEcu relocationEcu = (RelocationEcu) data;
                    processor.onEcuRelocation(relocationEcu);
                    break;

                case 20105:
                    final RelocationErr relocationErr = (RelocationErr) data;
                    processor.onEcuRelocationErr(relocationErr);
                    break;

                case 20101:
                    processor.onObdPinProtocol((String) data);
                    break;

                case 20107:
                    final LocatedEcuScanResult ecuScanResult = (LocatedEcuScanResult) data;
                    processor.onEcuListScanResult(ecuScanResult);
                    break;

                case 30101:
                    final DtcInfoItem dtcInfo = (DtcInfoItem) data;
                    processor.onAutoScanSetItem(dtcInfo);
                    break;

                case 40001:
                    processor.onSanyCalibrationInit((String) data);
                    break;

                case 40003:
                    processor.onSanyCalibrationListResponse((String) data);
                    break;

                case 40005:
                    processor.onSanyCalibrationState((String) data);
                    break;

                case 41001:
                    processor.onSanyDtcInit((String) data);
                    break;

                case 41002:
                    processor.onSanyDtcInfo((String) data);
                    break;

                case 50001:
                    new DiagReleaseSTLimit().dispatch(subMessageType, data, processor);
                    break;

                case 50002:
                    new DpfSystemScanMsgHandler().dispatch(subMessageType, data, processor);
                    break;

                case 50003:
                    new DpfResetMsgHandler().dispatch(subMessageType, data, processor);
                    break;

                case 50004:
                    new FaultDiagMsgHandler().dispatch(subMessageType, data, processor);
                    break;

                case 50005:
                    new BMSDetectMsgHandler().dispatch(subMessageType, data, processor);
                    break;

                case 51000:
                    new FCAMsgHandler().dispatch(subMessageType, data, processor);
                    break;

                case 55100:
                    new OnlineEcuMsgHandler().dispatch(subMessageType, data, processor);
                    break;

                case 52000:
                    new WheelSensorMsgHandler().dispatch(subMessageType, data, processor);
                    break;

                // This family goes through a static method, with no handler instance.
                case 53000:
                    DataStreamMsgHandler.dispatch(subMessageType, data, processor);
                    break;

                case 54000:
                    new FaultScanMsgHandler().dispatch(subMessageType, data, processor);
                    break;

                case 55000:
                    new BatteryStatusMsgHandler().dispatch(subMessageType, data, processor);
                    break;

                case 60000:
                    new BalanceMachineMsgHandler().dispatch(subMessageType, data, processor);
                    break;

                // Unknown message types are ignored without any log.
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call replaces the registered processor, so the most recent caller receives all later
     * messages, including ones already queued.
     */
    public static SubProgramMsgDispatcher get(SubProgramMsgProcessor processor) {
        if (instance == null) {
            instance = new SubProgramMsgDispatcher();
        }
        instance.processor = new WeakReference<>(processor);
        return instance;
    }

    /**
     * The JSON is parsed on the calling thread, before the message is passed to handleMainMsg.
     */
    public void handleMain(int messageType, int subMessageType, String dataJson) {
        Object data = parseData(messageType, subMessageType, dataJson);
        Message msg = obtainMessage(MSG);
        msg.arg1 = messageType;
        msg.arg2 = subMessageType;
        // When the parser returns null, obj stays null, and a callback expecting a payload
        // receives null.
        if (data != null) {
            msg.obj = data;
        }
        handleMainMsg(msg);
    }

    /**
     * The parser and the switch above are keyed by the same messageType. A new type needs matching
     * entries in both, or the cast fails and the message is dropped.
     */
    private Object parseData(int messageType, int subMessageType, String dataJson) {
        final Object data = msgParser.parseData(messageType, subMessageType, dataJson);
        return data;
    }
}
