/*
 * Declares one callback per kind of sub-program event. Each callback takes the typed object the
 * parser produced for that message type, or nothing for pure signals. Every method is a default:
 * the two file-selection requests return false and the rest do nothing. An implementation
 * therefore overrides only what it handles, and a callback added later as a default leaves
 * existing implementations compiling. Several callbacks share a parameter type, so the method
 * name, not the data's class, carries the meaning of the event.
 */
package com.jaltanex.adiagservice.diag;

import com.jaltanex.adiagservice.data.BalanceTransData;
import com.jaltanex.adiagservice.data.BaseMsgResp;
import com.jaltanex.adiagservice.data.BatteryStatusData;
import com.jaltanex.adiagservice.data.ComplainInfo;
import com.jaltanex.adiagservice.data.DPFSystemScanFaultCodeItem;
import com.jaltanex.adiagservice.data.DataStreamItem;
import com.jaltanex.adiagservice.data.DpfClearCodeTips;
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
import com.jaltanex.adiagservice.data.ReleaseSTLConditionInfo;
import com.jaltanex.adiagservice.data.ReleaseSTLEnd;
import com.jaltanex.adiagservice.data.RelocationEcu;
import com.jaltanex.adiagservice.data.RelocationErr;
import com.jaltanex.adiagservice.data.ScanProgress;
import com.jaltanex.adiagservice.data.StreamInfo;
import com.jaltanex.adiagservice.data.SystemInfo;
import com.jaltanex.adiagservice.data.SystemTopInfo;
import com.jaltanex.adiagservice.data.SystemTopParam;
import com.jaltanex.adiagservice.data.SystemTopProgress;
import com.jaltanex.adiagservice.data.SystemTopVehicleInfo;
import com.jaltanex.adiagservice.data.WheelSensor;
import com.jaltanex.adiagservice.fca.api.model.FcaCertRequest;
import com.jaltanex.adiagservice.fca.api.model.FcaChallengeRequest;
import com.jaltanex.diag.data.batry_test.BatteryData;
import com.jaltanex.diag.data.batry_test.BatteryDataPushMethod;
import com.jaltanex.diag.data.batry_test.BatteryExtData;
import com.jaltanex.diag.data.batry_test.BatteryModuleInfo;
import com.jaltanex.diag.data.batry_test.BatteryTestEnable;
import java.util.List;

/**
 * 子程序消息的处理者：SubProgramMsgDispatcher 在主线程按消息类型调用这些方法，
 * 默认什么都不做，处理者只覆写关心的消息
 */
public interface SubProgramMsgProcessor {

    /** 子程序请求同步选择文件，返回 false 表示不能同步选择 */
    default boolean onSynchronousSelectFileRequest(FileSelectorParam param) {
        return false;
    }

    /** 子程序请求异步选择文件，返回 false 表示不支持 */
    default boolean onAsynchronouslySelectFileRequest(FileSelectorParam param) {
        return false;
    }

    default void onBMSDetectSelectScanFile(String data) {
    }

    default void onBatteryStatusData(BatteryStatusData data) {
    }

    default void onBatteryStatusEnd(BaseMsgResp data) {
    }

    default void onDataStreamItem(DataStreamItem data) {
    }

    default void onGetVisibleItem() {
    }

    default void onReadStreamEnd(BaseMsgResp data) {
    }

    /**
     * Condition end, overall end and read-menu end for the release-ST-limit flow all take
     * ReleaseSTLEnd, and only the method tells them apart.
     */
    default void onReleaseSTLConditionEnd(ReleaseSTLEnd data) {
    }

    default void onReleaseSTLConditionItem(ReleaseSTLConditionInfo data) {
    }

    default void onReleaseSTLEnd(ReleaseSTLEnd data) {
    }

    default void onReleaseSTLReadMenuEnd(ReleaseSTLEnd data) {
    }

    default void onSystemDtcList(SystemInfo data) {
    }

    default void onTireBalanceData(BalanceTransData data) {
    }

    default void onAddDTCFaultMenu(FaultDTCCodeItem data) {
    }

    default void onAddFaultMenu(FaultCodeItem data) {
    }

    default void onAutoScanCancel() {
    }

    /**
     * onAutoScanData, onEnterSystem and onExitSystem all take SystemInfo, matching the parser's
     * shared case for those three message types.
     */
    default void onAutoScanData(SystemInfo data) {
    }

    default void onAutoScanEnd(EndInfo data) {
    }

    default void onAutoScanInfoEnd() {
    }

    default void onAutoScanInfoStart() {
    }

    default void onAutoScanInit() {
    }

    default void onAutoScanMileage(StreamInfo data) {
    }

    /**
     * ScanProgress is the object the parser decodes for the auto-scan progress message.
     */
    default void onAutoScanProgress(ScanProgress data) {
    }

    default void onAutoScanSetItem(DtcInfoItem data) {
    }

    default void onAutoScanStart() {
    }

    default void onAutoScanVin(StreamInfo data) {
    }

    /**
     * The battery test callbacks take the batry_test types exactly as the parser decodes them:
     * enable flag, module info, data, push method and extended data.
     */
    default void onBatteryDataPushMethod(BatteryDataPushMethod data) {
    }

    default void onBatteryModuleInfo(BatteryModuleInfo data) {
    }

    default void onBatteryTestData(BatteryData data) {
    }

    default void onBatteryTestEnable(BatteryTestEnable data) {
    }

    default void onBatteryTestExtData(BatteryExtData data) {
    }

    /**
     * One BaseMsgResp type covers several end or status events: clear end, exit complete, scan end
     * and pause, stream end, battery status end and wheel sensor write.
     */
    default void onClearEnd(BaseMsgResp data) {
    }

    default void onClearedSystem(SystemInfo data) {
    }

    default void onCommitComplain(ComplainInfo data) {
    }

    /**
     * Boxed Integer, because the parser produces null for a missing or non-numeric payload of this
     * message.
     */
    default void onDiagModeSelected(Integer data) {
    }

    /**
     * DpfResult serves the condition, regeneration, reset and system-scan end or result callbacks,
     * while DpfInfo serves the matching item callbacks.
     */
    default void onDpfConditionEnd(DpfResult data) {
    }

    default void onDpfConditionItem(DpfInfo data) {
    }

    default void onDpfConditionResult(DpfResult data) {
    }

    /**
     * Gets the payload text exactly as sent, with no JSON decoding. The OBD pin protocol and the
     * Sany calibration and DTC callbacks work the same way.
     */
    default void onDpfInstruction(String data) {
    }

    default void onDpfRegenEnd(DpfResult data) {
    }

    /**
     * Raw List matching the parser's output for the regen group, a fastjson JSONArray whose
     * elements stay untyped until the implementation converts them.
     */
    default void onDpfRegenGroup(List data) {
    }

    default void onDpfRegenItem(DpfInfo data) {
    }

    default void onDpfResetConditionEnd(DpfResult data) {
    }

    default void onDpfResetConditionItem(DpfInfo data) {
    }

    default void onDpfResetEnd(DpfResult data) {
    }

    default void onDpfSystemScanCleanFaultCodeFinish(DpfResult data) {
    }

    default void onDpfSystemScanCleanFaultCodeTips(DpfClearCodeTips data) {
    }

    default void onDpfSystemScanConditionEnd(DpfResult data) {
    }

    default void onDpfSystemScanConditionItem(DpfInfo data) {
    }

    default void onDpfSystemScanEnd(DpfResult data) {
    }

    default void onDpfSystemScanFaultCodeItem(DPFSystemScanFaultCodeItem data) {
    }

    default void onEcuListScanResult(LocatedEcuScanResult data) {
    }

    default void onEcuRelocation(RelocationEcu data) {
    }

    default void onEcuRelocationErr(RelocationErr data) {
    }

    default void onEnterSystem(SystemInfo data) {
    }

    default void onExitComplete(BaseMsgResp data) {
    }

    default void onExitSystem(SystemInfo data) {
    }

    default void onFaultDiagSelectScanFile(String data) {
    }

    /**
     * FCA callbacks without parameters are signals only. The certificate and challenge callbacks
     * carry their request objects.
     */
    default void onFcaAuthFinished() {
    }

    default void onFcaReAuth() {
    }

    default void onFcaReAuthFinish() {
    }

    default void onFcaSendCertRequest(FcaCertRequest data) {
    }

    default void onFcaSendChallengeRequest(FcaChallengeRequest data) {
    }

    default void onFcaStart() {
    }

    default void onHealthScanData(HealthScanSystem data) {
    }

    default void onHealthScanEnd(HealthScanResult data) {
    }

    default void onHealthScanProgress(HealthScanProgress data) {
    }

    default void onHealthScanStart() {
    }

    default void onLocatedEcu(LocatedEcu data) {
    }

    default void onObdPinProtocol(String data) {
    }

    default void onOnlineEcuFlashResult(String data) {
    }

    /**
     * Unlike the two boolean requests, this returns nothing, so no accept or decline answer comes
     * from it.
     */
    default void onRequestSelectFile(FileSelectorParam data) {
    }

    default void onSanyCalibrationInit(String data) {
    }

    default void onSanyCalibrationListResponse(String data) {
    }

    default void onSanyCalibrationState(String data) {
    }

    default void onSanyDtcInfo(String data) {
    }

    default void onSanyDtcInit(String data) {
    }

    default void onScanEnd(BaseMsgResp data) {
    }

    default void onScanPause(BaseMsgResp data) {
    }

    /**
     * Also a raw List, so elements need casting by the implementation.
     */
    default void onSetSelectItemState(List data) {
    }

    default void onSystemInfo(SystemInfo data) {
    }

    default void onSystemTopClearDtcData(SystemInfo data) {
    }

    default void onSystemTopClearDtcEnd(SystemInfo data) {
    }

    default void onSystemTopClearDtcProgress(SystemTopProgress data) {
    }

    default void onSystemTopDtcClearPause() {
    }

    /**
     * Takes SystemInfo, the same value type that SystemTopDtcList stores for each system ind.
     */
    default void onSystemTopDtcScanData(SystemInfo data) {
    }

    default void onSystemTopDtcScanEnd(SystemInfo data) {
    }

    default void onSystemTopDtcScanPause() {
    }

    /**
     * SystemTopProgress carries an ind and a progress value, and the clear-DTC progress callback
     * uses the same type.
     */
    default void onSystemTopDtcScanProgress(SystemTopProgress data) {
    }

    default void onSystemTopExit() {
    }

    default void onSystemTopInfoInit(SystemTopParam data) {
    }

    default void onSystemTopReset() {
    }

    /**
     * SystemTopInfo can hold a gateway outside its system list, so an implementation that walks
     * systemList alone misses singleGateway.
     */
    default void onSystemTopStructInfo(SystemTopInfo data) {
    }

    /**
     * A typed list, unlike the raw Lists taken by the regen-group and select-item callbacks.
     */
    default void onSystemTopVehicleInfo(List<SystemTopVehicleInfo> data) {
    }

    default void onWheelSensorInit() {
    }

    default void onWheelSensorReadResp(List<WheelSensor> data) {
    }

    default void onWheelSensorWriteResp(BaseMsgResp data) {
    }
}
