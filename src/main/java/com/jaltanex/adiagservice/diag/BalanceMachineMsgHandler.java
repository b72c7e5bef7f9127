/*
 * Parses and routes tire-balance machine sub-messages. Only MSG_PUSH_WEIGHT_DATA carries a payload
 * here; it is parsed from JSON into BalanceTransData and delivered to onTireBalanceData.
 */
package com.jaltanex.adiagservice.diag;

import com.jaltanex.adiagservice.data.BalanceTransData;
import com.jaltanex.json.JsonHelper;

public class BalanceMachineMsgHandler implements ISubMsgParser, ISubMsgDispatcher {
    //初始化数据接收器
    public final static int MSG_INIT_DATA_RECEIVER = 1;
    //返回一条数据
    public final static int MSG_PUSH_WEIGHT_DATA = 2;
    //清空缓存
    public final static int MSG_CLEAR_BUF_CACHE = 3;

    @Override
    public Object parseData(int subMsgId, String msgData) {
        switch (subMsgId){
            case MSG_PUSH_WEIGHT_DATA:
                return JsonHelper.parseObject(msgData, BalanceTransData.class);
        }
        // MSG_INIT_DATA_RECEIVER, MSG_CLEAR_BUF_CACHE and unknown ids give null, and dispatch
        // takes no action for them.
        return null;
    }

    @Override
    public void dispatch(int subMsgId, Object dataObj, SubProgramMsgProcessor msgProcessor) {
        switch (subMsgId){
            case MSG_PUSH_WEIGHT_DATA:
                msgProcessor.onTireBalanceData((BalanceTransData) dataObj);
                break;
        }
    }
}
