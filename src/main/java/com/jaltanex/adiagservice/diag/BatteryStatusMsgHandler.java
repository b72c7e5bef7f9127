/*
 * Parses and routes battery-status sub-messages from JSON payloads. Status items become
 * BatteryStatusData and the end message becomes BaseMsgResp, and each goes to its own processor
 * callback. The start and stop ids carry nothing here and dispatch ignores them.
 */
package com.jaltanex.adiagservice.diag;

import com.jaltanex.adiagservice.data.BaseMsgResp;
import com.jaltanex.adiagservice.data.BatteryStatusData;
import com.jaltanex.json.JsonHelper;

public class BatteryStatusMsgHandler implements ISubMsgParser, ISubMsgDispatcher {
    //开始读取电池状态
    public final static int MSG_START_READ = 1;
    //电池单独状态数据项
    public final static int MSG_STATUS_DATA_ITEM = 2;
    //停止读取电池状态
    public final static int MSG_STOP_READ = 3;
    //电池状态读取结束运行
    public final static int MSG_READ_END = 4;

    @Override
    public Object parseData(int subMsgId, String msgData) {
        switch (subMsgId){
            case MSG_STATUS_DATA_ITEM:
                return JsonHelper.parseObject(msgData, BatteryStatusData.class);
            case MSG_READ_END:
                return JsonHelper.parseObject(msgData, BaseMsgResp.class);
        }
        // Returned for MSG_START_READ, MSG_STOP_READ and unknown ids.
        return null;
    }

    @Override
    public void dispatch(int subMsgId, Object dataObj, SubProgramMsgProcessor msgProcessor) {
        // dataObj must be parseData's result for the same id, or the cast fails.
        switch (subMsgId){
            case MSG_STATUS_DATA_ITEM:
                msgProcessor.onBatteryStatusData((BatteryStatusData) dataObj);
                break;
            case MSG_READ_END:
                msgProcessor.onBatteryStatusEnd((BaseMsgResp) dataObj);
                break;
        }
    }
}
