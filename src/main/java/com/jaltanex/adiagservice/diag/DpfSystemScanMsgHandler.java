/*
 * Parses DPF system scan messages into typed objects and routes them to a processor. parseData
 * maps each code to a class, and dispatch casts the parsed object back to that class, so changing
 * a parsed type for a code means changing its cast too. Condition items become DpfInfo, scanned
 * fault codes become DPFSystemScanFaultCodeItem, clear-code tips become DpfClearCodeTips, and the
 * condition-end, scan-end and clear-finish codes share DpfResult. Execute, cancel,
 * clear-fault-code and unknown codes keep the raw JSON text and produce no callback.
 */
package com.jaltanex.adiagservice.diag;

import com.alibaba.fastjson.JSON;
import com.jaltanex.adiagservice.data.DPFSystemScanFaultCodeItem;
import com.jaltanex.adiagservice.data.DpfClearCodeTips;
import com.jaltanex.adiagservice.data.DpfInfo;
import com.jaltanex.adiagservice.data.DpfResult;

public class DpfSystemScanMsgHandler implements ISubMsgParser, ISubMsgDispatcher {
    public static final int DPF_SYS_SCAN_CONDITION = 1;
    public static final int DPF_SYS_SCAN_CONDITION_END = 2;
    public static final int DPF_SYS_SCAN_EXEC = 3;
    public static final int DPF_SYS_SCAN_ITEM = 4;
    public static final int DPF_SYS_SCAN_CANCEL = 5;
    public static final int DPF_SYS_SCAN_END = 6;
    public static final int DPF_SYS_SCAN_CLEAN_FAULT_CODE = 7;
    public static final int DPF_SYS_SCAN_CLEAN_FAULT_CODE_TIPS = 8;
    public static final int DPF_SYS_SCAN_CLEAN_FAULT_CODE_FINISH = 9;

    @Override
    public Object parseData(int what, String jsonString) {
        switch (what) {
            case DPF_SYS_SCAN_CONDITION:
                return JSON.parseObject(jsonString, DpfInfo.class);
            case DPF_SYS_SCAN_CONDITION_END:
            case DPF_SYS_SCAN_END:
            case DPF_SYS_SCAN_CLEAN_FAULT_CODE_FINISH:
                // Three completion codes share DpfResult, each with its own callback below.
                return JSON.parseObject(jsonString, DpfResult.class);
            case DPF_SYS_SCAN_ITEM:
                return JSON.parseObject(jsonString, DPFSystemScanFaultCodeItem.class);
            case DPF_SYS_SCAN_CLEAN_FAULT_CODE_TIPS:
                return JSON.parseObject(jsonString, DpfClearCodeTips.class);
            case DPF_SYS_SCAN_EXEC:
            case DPF_SYS_SCAN_CANCEL:
            case DPF_SYS_SCAN_CLEAN_FAULT_CODE:
            default:
                // Raw text is returned for these codes and for any unknown one.
                return jsonString;
        }
    }

    @Override
    public void dispatch(int what, Object data, SubProgramMsgProcessor processor) {
        switch (what) {
            case DPF_SYS_SCAN_CONDITION:
                processor.onDpfSystemScanConditionItem((DpfInfo) data);
                break;
            case DPF_SYS_SCAN_CONDITION_END:
                processor.onDpfSystemScanConditionEnd((DpfResult) data);
                break;
            // Execute, cancel and clear-fault-code requests reach no callback.
            case DPF_SYS_SCAN_EXEC:
                break;
            case DPF_SYS_SCAN_ITEM:
                processor.onDpfSystemScanFaultCodeItem((DPFSystemScanFaultCodeItem) data);
                break;
            case DPF_SYS_SCAN_CANCEL:
                break;
            case DPF_SYS_SCAN_CLEAN_FAULT_CODE:
                break;
            case DPF_SYS_SCAN_END:
                processor.onDpfSystemScanEnd((DpfResult) data);
                break;
            case DPF_SYS_SCAN_CLEAN_FAULT_CODE_TIPS:
                // The tips object comes from case 8 in parseData.
                processor.onDpfSystemScanCleanFaultCodeTips((DpfClearCodeTips) data);
                break;
            case DPF_SYS_SCAN_CLEAN_FAULT_CODE_FINISH:
                processor.onDpfSystemScanCleanFaultCodeFinish((DpfResult) data);
                break;
            default:
                break;
        }
    }
}
