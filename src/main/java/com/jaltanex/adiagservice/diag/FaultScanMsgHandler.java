/*
 * Parses and routes fault scan and code clearing progress. Request codes such as start, pause,
 * continue, clear and exit parse to null and get no callback. Per-system scan and clear items
 * become SystemInfo, while scan-end, paused, clear-end and exit-complete become BaseMsgResp, each
 * passed to its own processor callback. parseData and dispatch must map each code to the same
 * type, since dispatch casts without checking.
 */
package com.jaltanex.adiagservice.diag;

import com.jaltanex.adiagservice.data.BaseMsgResp;
import com.jaltanex.adiagservice.data.SystemInfo;
import com.jaltanex.json.JsonHelper;

public class FaultScanMsgHandler implements ISubMsgParser, ISubMsgDispatcher {
    public static final int MSG_START_SCAN = 1;
    public static final int MSG_SYS_ITEM = 2;
    public static final int MSG_PAUSE_SCAN = 3;
    public static final int MSG_SCAN_PAUSE = 4;
    public static final int MSG_CONTINUE_SCAN = 5;
    public static final int MSG_SCAN_END = 6;
    public static final int MSG_CLEAR_CODE = 7;
    public static final int MSG_CLEARED_ITEM = 8;
    public static final int MSG_CLEAR_END = 9;
    public static final int MSG_EXIT_SCAN = 10;
    public static final int MSG_EXIT_COMPLETE = 11;

    @Override
    public Object parseData(int what, String jsonString) {
        switch (what){
            case MSG_START_SCAN:
            case MSG_PAUSE_SCAN:
            case MSG_CONTINUE_SCAN:
            case MSG_CLEAR_CODE:
            case MSG_EXIT_SCAN:
                // Request codes carry nothing to parse and dispatch ignores them.
                return null;
            case MSG_SYS_ITEM:
            case MSG_CLEARED_ITEM:
                // Scanned and cleared systems share the SystemInfo shape.
                return JsonHelper.parseObject(jsonString, SystemInfo.class);
            case MSG_SCAN_END:
            case MSG_SCAN_PAUSE:
            case MSG_CLEAR_END:
            case MSG_EXIT_COMPLETE:
                // Completion and pause notices share BaseMsgResp; unknown codes fall through to
                // null.
                return JsonHelper.parseObject(jsonString, BaseMsgResp.class);
        }
        return null;
    }

    @Override
    public void dispatch(int what, Object data, SubProgramMsgProcessor processor) {
        switch (what){
            case MSG_SYS_ITEM: processor.onSystemInfo((SystemInfo) data); break;
            case MSG_SCAN_END: processor.onScanEnd((BaseMsgResp) data); break;
            case MSG_CLEARED_ITEM: processor.onClearedSystem((SystemInfo) data); break;
            case MSG_CLEAR_END: processor.onClearEnd((BaseMsgResp) data); break;
            case MSG_SCAN_PAUSE: processor.onScanPause((BaseMsgResp) data); break;
            case MSG_EXIT_COMPLETE: processor.onExitComplete((BaseMsgResp) data); break;
        }
    }
}
