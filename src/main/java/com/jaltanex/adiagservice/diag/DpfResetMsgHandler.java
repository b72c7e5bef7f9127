/*
 * Turns DPF reset messages from the sub-program into typed objects and routes them to a processor.
 * parseData chooses the class by message code, and dispatch casts the same object back for the
 * matching callback, so both switches must agree on each code. The execute and cancel codes keep
 * the raw JSON text and reach no callback.
 */
package com.jaltanex.adiagservice.diag;

import com.alibaba.fastjson.JSON;
import com.jaltanex.adiagservice.data.DpfInfo;
import com.jaltanex.adiagservice.data.DpfResult;

public class DpfResetMsgHandler implements ISubMsgParser, ISubMsgDispatcher {
    public static final int DPF_RESET_CONDITION = 1;
    public static final int DPF_RESET_CONDITION_END = 2;
    public static final int DPF_RESET_EXEC = 3;
    public static final int DPF_RESET_CANCEL = 4;
    public static final int DPF_RESET_END = 5;

    @Override
    public Object parseData(int what, String jsonString) {
        switch (what) {
            case DPF_RESET_CONDITION:
                return JSON.parseObject(jsonString, DpfInfo.class);
            case DPF_RESET_CONDITION_END:
            case DPF_RESET_END:
                return JSON.parseObject(jsonString, DpfResult.class);
            case DPF_RESET_EXEC:
            case DPF_RESET_CANCEL:
            default:
                // Unknown codes also return the raw text and are then ignored by dispatch.
                return jsonString;
        }
    }

    @Override
    public void dispatch(int what, Object data, SubProgramMsgProcessor processor) {
        switch (what) {
            case DPF_RESET_CONDITION:
                processor.onDpfResetConditionItem((DpfInfo) data);
                break;
            case DPF_RESET_CONDITION_END:
                processor.onDpfResetConditionEnd((DpfResult) data);
                break;
            case DPF_RESET_EXEC:
                // Execute and cancel are accepted but not forwarded.
                break;
            case DPF_RESET_CANCEL:
                break;
            case DPF_RESET_END:
                processor.onDpfResetEnd((DpfResult) data);
                break;
            default:
                break;
        }
    }
}
