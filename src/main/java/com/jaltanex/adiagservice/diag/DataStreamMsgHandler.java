/*
 * Parses and routes data-stream sub-messages through static methods rather than instance methods
 * of an interface. Stream items and the end message are parsed from JSON into DataStreamItem and
 * BaseMsgResp. MSG_GET_VISIBLE_ITEM needs no payload and triggers onGetVisibleItem with nothing
 * passed on.
 */
package com.jaltanex.adiagservice.diag;

import com.jaltanex.adiagservice.data.BaseMsgResp;
import com.jaltanex.adiagservice.data.DataStreamItem;
import com.jaltanex.json.JsonHelper;

public class DataStreamMsgHandler {
    //开始读取数据流
    public final static int MSG_START_READ = 1;
    //数据流数据项
    public final static int MSG_DATA_STREAM_ITEM = 2;
    //获取当前可视项
    public final static int MSG_GET_VISIBLE_ITEM = 3;
    //上传可视 ind
    public final static int MSG_VISIBLE_IND = 4;
    //停止读取数据流
    public final static int MSG_STOP_READ = 5;
    //数据流读取结束运行/被停止时运行
    public final static int MSG_READ_END = 6;

    public static Object parseData(int subMsgId, String msgData) {
        switch (subMsgId){
            case MSG_DATA_STREAM_ITEM:
                return JsonHelper.parseObject(msgData, DataStreamItem.class);
            case MSG_READ_END:
                return JsonHelper.parseObject(msgData, BaseMsgResp.class);
        }
        // Null for MSG_GET_VISIBLE_ITEM, whose data dispatch does not read, and for ids dispatch
        // does not route, such as MSG_START_READ, MSG_VISIBLE_IND and MSG_STOP_READ.
        return null;
    }

    public static void dispatch(int subMsgId, Object dataObj, SubProgramMsgProcessor msgProcessor) {
        switch (subMsgId){
            case MSG_DATA_STREAM_ITEM:
                msgProcessor.onDataStreamItem((DataStreamItem) dataObj);
                break;
            case MSG_READ_END:
                msgProcessor.onReadStreamEnd((BaseMsgResp) dataObj);
                break;
            // dataObj is not used here, so a null from parseData is fine for this id.
            case MSG_GET_VISIBLE_ITEM:
                msgProcessor.onGetVisibleItem();
                break;
        }
    }
}
