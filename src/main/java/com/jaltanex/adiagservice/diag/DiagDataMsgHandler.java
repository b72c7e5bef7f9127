/*
 * Parses and routes diagnosis data sub-messages: a system fault-code list arrives as JSON, is
 * parsed into a SystemInfo and is handed to onSystemDtcList.
 */
package com.jaltanex.adiagservice.diag;

import com.jaltanex.adiagservice.data.SystemInfo;
import com.jaltanex.json.JsonHelper;

/**
 * 诊断消息处理器
 */
public class DiagDataMsgHandler implements ISubMsgParser, ISubMsgDispatcher{
    private static final String KEY_SYSTEM_IND = "ind";
    //主消息 id
    public static final int MAIN_MSG_ID = 30109;

    public static final int SYSTEM_IND_INVALID = -1;    //系统 ind 无效
    public static final int DIAG_DATA_TYPE_SYSTEM_DTC_LIST = 0;   //系统故障码列表
    public static final int DIAG_DATA_TYPE_DATA_STREAM = 1;       //是数据流项


    @Override
    public Object parseData(int subMsgId, String msgData) {
        switch (subMsgId){
            case DiagDataMsgHandler.DIAG_DATA_TYPE_SYSTEM_DTC_LIST:
                return JsonHelper.parseObject(msgData, SystemInfo.class);
        }
        // DIAG_DATA_TYPE_DATA_STREAM and any other id give null, and dispatch does nothing for
        // them.
        return null;
    }

    @Override
    public void dispatch(int subMsgId, Object dataObj, SubProgramMsgProcessor msgProcessor) {
        switch (subMsgId){
            case DiagDataMsgHandler.DIAG_DATA_TYPE_SYSTEM_DTC_LIST:
                msgProcessor.onSystemDtcList((SystemInfo) dataObj);
                break;
        }
    }
}
