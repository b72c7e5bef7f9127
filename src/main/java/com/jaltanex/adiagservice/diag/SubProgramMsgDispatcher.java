/*
 * Parses diagnostic messages and routes each one to the current SubProgramMsgProcessor. handleMain
 * converts the JSON payload through SubProgramMsgParser, packs the message type, subtype and
 * parsed object into an Android Message, and passes it to handleMainMsg for the MainHandler base
 * to deliver to onMessageOnMainThread. There each message type either calls one processor callback
 * directly with a cast payload, or passes the subtype, payload and processor to a per-feature
 * handler whose dispatch picks the callback. One static instance serves all callers and holds only
 * a weak reference to the processor from the latest get call.
 */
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
import com.welrorel.osal.process.MainHandler;

import java.lang.ref.WeakReference;
import java.util.List;

/** 消息派发器 */
public class SubProgramMsgDispatcher extends MainHandler {

    /**
     * Shared dispatcher, created on the first get call and reused by every later call.
     */
    private static SubProgramMsgDispatcher instance;

    /**
     * Weak, so the dispatcher never keeps the processor alive. Each get call replaces it, so only
     * the most recently registered processor receives messages.
     */
    private WeakReference<SubProgramMsgProcessor> processor;

    /**
     * Turns the JSON text given to handleMain into the object that the cases below cast. Each cast
     * works only if the parser chose the matching type for that message type.
     */
    private final SubProgramMsgParser msgParser = new SubProgramMsgParser();

    /**
     * The same Message.what code is used for every message; the routing keys travel in arg1 and
     * arg2.
     */
    private static final int MSG = 1000;

    /**
     * Private, so instances come only from get.
     */
    private SubProgramMsgDispatcher() {
    }

    @Override
    protected void onMessageOnMainThread(Message msg) {
        // Read at delivery time, not when the message was queued. If get registered a new
        // processor in between, the new one receives the message, and if the processor has been
        // collected the message is dropped.
        final SubProgramMsgProcessor processor = this.processor == null ? null : this.processor.get();
        if (processor == null) {
            return;
        }

        // obj stays null when the parser returned null, so the callbacks below can receive null
        // payloads.
        Object data = msg.obj;
        int messageType = msg.arg1;
        int subMessageType = msg.arg2;

        // Every case casts the payload, and a payload of another type throws ClassCastException.
        // The catch below prints it, so only this one message is lost.
        try {
            switch (messageType) {
                case MsgId.MSG_DIAG_MODE_SELECTED:
                    final Integer diagMode = (Integer) data; // 诊断模式
                    processor.onDiagModeSelected(diagMode);
                    break;

                // Matched by its raw value rather than a MsgId constant; the payload must be a
                // List.
                case 30108:
                    final List item = (List) data; // 设置项
                    processor.onSetSelectItemState(item);
                    break;

                case MsgId.MSG_COMMIT_COMPLAIN:
                    final ComplainInfo complain = (ComplainInfo) data; // 报错投诉
                    processor.onCommitComplain(complain);
                    break;

                case MsgId.MSG_SELECT_FILE:
                    final FileSelectorParam fileSelectorParam = (FileSelectorParam) data;
                    processor.onRequestSelectFile(fileSelectorParam);
                    break;

                case MsgId.MSG_FAULT_CODE:
                    final FaultCodeItem faultCodeItem = (FaultCodeItem) data;
                    processor.onAddFaultMenu(faultCodeItem);
                    break;

                case MsgId.MSG_FAULT_DTCCODE:
                    final FaultDTCCodeItem faultDTCCodeItem = (FaultDTCCodeItem) data;
                    processor.onAddDTCFaultMenu(faultDTCCodeItem);
                    break;

                // Routed cases like this one create a fresh handler for each message and pass the
                // subtype along, so the handler, not this switch, chooses the processor callback.
                case MsgId.MSG_SYSTEM_TOP_STRUCT_INFO:
                    new SystemTopMsgHandler().dispatch(subMessageType, data, processor);
                    break;

                case MsgId.MSG_DIAG_DATA:
                    new DiagDataMsgHandler().dispatch(subMessageType, data, processor);
                    break;

                case MsgId.MSG_DPF_VISUALIZATION:
                    new DpfVisualizationMsgHandler().dispatch(subMessageType, data, processor);
                    break;

                // Event-only message: any payload is ignored.
                case MsgId.MSG_AUTO_SCAN_START:
                    processor.onAutoScanStart();
                    break;

                case MsgId.MSG_AUTO_SCAN_INIT:
                    processor.onAutoScanInit();
                    break;

                case MsgId.MSG_AUTO_SCAN_PROGRESS:
                    final ScanProgress scanProgress = (ScanProgress) data; // 扫描进度
                    processor.onAutoScanProgress(scanProgress);
                    break;

                case MsgId.MSG_AUTO_SCAN_DATA:
                    final SystemInfo sysInfo = (SystemInfo) data;
                    processor.onAutoScanData(sysInfo);
                    break;

                case MsgId.MSG_AUTO_SCAN_CANCEL:
                    processor.onAutoScanCancel();
                    break;

                case MsgId.MSG_AUTO_SCAN_END:
                    final EndInfo endInfo = (EndInfo) data;
                    processor.onAutoScanEnd(endInfo);
                    break;

                case MsgId.MSG_AUTO_SCAN_INFO_START:
                    processor.onAutoScanInfoStart();
                    break;

                case MsgId.MSG_AUTO_SCAN_INFO_END:
                    processor.onAutoScanInfoEnd();
                    break;

                case MsgId.MSG_AUTO_SCAN_VIN:
                    final StreamInfo vinInfo = (StreamInfo) data;
                    processor.onAutoScanVin(vinInfo);
                    break;

                case MsgId.MSG_AUTO_SCAN_MILEAGE:
                    final StreamInfo mileageInfo = (StreamInfo) data;
                    processor.onAutoScanMileage(mileageInfo);
                    break;

                case MsgId.MSG_DIAG_ENTER_SYSTEM:
                    // Enter and exit share the SystemInfo payload type, so the parser must produce
                    // a SystemInfo for both message ids.
                    processor.onEnterSystem((SystemInfo) data);
                    break;

                case MsgId.MSG_DIAG_EXIT_SYSTEM:
                    processor.onExitSystem((SystemInfo) data);
                    break;

                case MsgId.MSG_LOCATED_ECU:
                    processor.onLocatedEcu((LocatedEcu) data);
                    break;

                case MsgId.MSG_BATTERY_TESTING_ENABLE:
                    // Each battery-test message carries its own payload class, and the cast must
                    // match what the parser produced for that id.
                    processor.onBatteryTestEnable((BatteryTestEnable) data);
                    break;

                case MsgId.MSG_BATTERY_TESTING_INFO:
                    processor.onBatteryModuleInfo((BatteryModuleInfo) data);
                    break;

                case MsgId.MSG_BATTERY_TESTING_DATA:
                    processor.onBatteryTestData((BatteryData) data);
                    break;

                case MsgId.MSG_BATTERY_TESTING_DATA_CHANNEL:
                    processor.onBatteryDataPushMethod((BatteryDataPushMethod) data);
                    break;

                case MsgId.MSG_BATTERY_TESTING_DATA_EX:
                    processor.onBatteryTestExtData((BatteryExtData) data);
                    break;

                case MsgId.MSG_DPF_INSTRUCTION:
                    // A cast to String lets a null payload through as null instead of failing.
                    processor.onDpfInstruction((String) data);
                    break;

                case MsgId.MSG_DPF_CONDITION_ITEM:
                    final DpfInfo dpfInfo = (DpfInfo) data;
                    processor.onDpfConditionItem(dpfInfo);
                    break;

                case MsgId.MSG_DPF_CONDITION_END:
                    final DpfResult dpfResult = (DpfResult) data;
                    processor.onDpfConditionEnd(dpfResult);
                    break;

                case MsgId.MSG_DPF_REGEN_ITEM_GROUP:
                    // A raw List, so element types are not checked here; the callback receives
                    // whatever the parser put in it.
                    final List groupItem = (List) data;
                    processor.onDpfRegenGroup(groupItem);
                    break;

                case MsgId.MSG_DPF_REGEN_ITEM:
                    final DpfInfo regenDpfInfo = (DpfInfo) data;
                    processor.onDpfRegenItem(regenDpfInfo);
                    break;

                case MsgId.MSG_DPF_REGEN_END:
                    final DpfResult regenDpfResult = (DpfResult) data;
                    processor.onDpfRegenEnd(regenDpfResult);
                    break;

                case MsgId.MSG_DPF_CONDITION_RESULT:
                    final DpfResult getCondition = (DpfResult) data;
                    processor.onDpfConditionResult(getCondition);
                    break;

                case MsgId.MSG_HEALTH_SCAN_START:
                    processor.onHealthScanStart();
                    break;

                case MsgId.MSG_HEALTH_SCAN_PROGRESS:
                    final HealthScanProgress healthScanProgress = (HealthScanProgress) data;
                    processor.onHealthScanProgress(healthScanProgress);
                    break;

                case MsgId.MSG_HEALTH_SCAN_DATA:
                    final HealthScanSystem healthScanSystem = (HealthScanSystem) data;
                    processor.onHealthScanData(healthScanSystem);
                    break;

                case MsgId.MSG_HEALTH_SCAN_END:
                    final HealthScanResult healthScanResult = (HealthScanResult) data;
                    processor.onHealthScanEnd(healthScanResult);
                    break;

                // Both relocation message types share one callback and one payload type.
                case MsgId.MSG_RELOCATE_ECU:
                case MsgId.MSG_RELOCATE_ECU_EX:
                    final RelocationEcu relocationEcu = (RelocationEcu) data;
                    processor.onEcuRelocation(relocationEcu);
                    break;

                case MsgId.MSG_RELOCATE_ECU_FAILED:
                    final RelocationErr relocationErr = (RelocationErr) data;
                    processor.onEcuRelocationErr(relocationErr);
                    break;

                case MsgId.MSG_OBD_PIN_PROTOCOL:
                    processor.onObdPinProtocol((String) data);
                    break;

                case MsgId.MSG_LOCATED_ALL_ECU:
                    final LocatedEcuScanResult ecuScanResult = (LocatedEcuScanResult) data;
                    processor.onEcuListScanResult(ecuScanResult);
                    break;

                case MsgId.MSG_AUTO_SCAN_SET_ITEM:
                    final DtcInfoItem dtcInfo = (DtcInfoItem) data;
                    processor.onAutoScanSetItem(dtcInfo);
                    break;

                // The Sany calibration and DTC messages pass their payload on as a String, so any
                // structure inside it is left to the callbacks.
                case MsgId.MSG_SANY_CALIBRATION_INIT:
                    processor.onSanyCalibrationInit((String) data);
                    break;

                case MsgId.MSG_SANY_CALIBRATION_LIST_RESPONSE:
                    processor.onSanyCalibrationListResponse((String) data);
                    break;

                case MsgId.MSG_SANY_CALIBRATION_STATE:
                    processor.onSanyCalibrationState((String) data);
                    break;

                case MsgId.MSG_SANY_DTC_INIT:
                    processor.onSanyDtcInit((String) data);
                    break;

                case MsgId.MSG_SANY_DTC_INFO:
                    processor.onSanyDtcInfo((String) data);
                    break;

                case MsgId.MSG_RELEASE_ST_LIMIT:
                    new DiagReleaseSTLimit().dispatch(subMessageType, data, processor);
                    break;

                case MsgId.MSG_DPF_SYSTEM_SCAN:
                    new DpfSystemScanMsgHandler().dispatch(subMessageType, data, processor);
                    break;

                case MsgId.MSG_DPF_RESET:
                    new DpfResetMsgHandler().dispatch(subMessageType, data, processor);
                    break;

                case MsgId.MSG_FAULT_DIAG_618:
                    new FaultDiagMsgHandler().dispatch(subMessageType, data, processor);
                    break;

                case MsgId.MSG_BMS_DETECT_618:
                    new BMSDetectMsgHandler().dispatch(subMessageType, data, processor);
                    break;

                case MsgId.MSG_FCA_AUTH:
                    new FCAMsgHandler().dispatch(subMessageType, data, processor);
                    break;

                case MsgId.MSG_ONLINE_ECU_FLASH_EX:
                    new OnlineEcuMsgHandler().dispatch(subMessageType, data, processor);
                    break;

                case MsgId.MSG_WHEEL_SENSOR_ID:
                    new WheelSensorMsgHandler().dispatch(subMessageType, data, processor);
                    break;

                // Called as a static method, with no handler instance.
                case MsgId.MSG_NEV_DATA_STREAM:
                    DataStreamMsgHandler.dispatch(subMessageType, data, processor);
                    break;

                case MsgId.MSG_SYS_FAULT_SCAN:
                    new FaultScanMsgHandler().dispatch(subMessageType, data, processor);
                    break;

                case MsgId.MSG_NEV_BAT_STATUS:
                    new BatteryStatusMsgHandler().dispatch(subMessageType, data, processor);
                    break;

                case MsgId.MSG_BALANCE_MACHINE:
                    new BalanceMachineMsgHandler().dispatch(subMessageType, data, processor);
                    break;

                // Unknown message types are ignored without logging.
                default:
                    break;
            }
        } catch (Exception e) {
            // Exceptions thrown by the callbacks also end up here, since the callbacks run inside
            // the try.
            e.printStackTrace();
        }
    }

    /**
     * Creates the instance on first use, then always replaces the registered processor with the
     * argument, even when it is null or the same one. A null argument makes every later message
     * drop until get is called again.
     */
    public static SubProgramMsgDispatcher get(SubProgramMsgProcessor processor) {
        if (instance == null) {
            instance = new SubProgramMsgDispatcher();
        }
        instance.processor = new WeakReference<>(processor);
        return instance;
    }

    /**
     * Parsing runs on the caller's thread before queueing, so only the callback waits for
     * delivery.
     */
    public void handleMain(int messageType, int subMessageType, String dataJson) {
        Object data = parseData(messageType, subMessageType, dataJson);
        // Taken from the Handler's message pool with what set to MSG; arg1 carries messageType and
        // arg2 the subtype.
        Message msg = obtainMessage(MSG);
        msg.arg1 = messageType;
        msg.arg2 = subMessageType;
        // A message obtained from the pool starts with obj null, so skipping the assignment leaves
        // the payload null.
        if (data != null) {
            msg.obj = data;
        }
        handleMainMsg(msg);
    }

    /**
     * Passes both type codes and the JSON text unchanged to the shared parser.
     */
    private Object parseData(int messageType, int subMessageType, String dataJson) {
        final Object data = msgParser.parseData(messageType, subMessageType, dataJson);
        return data;
    }
}
