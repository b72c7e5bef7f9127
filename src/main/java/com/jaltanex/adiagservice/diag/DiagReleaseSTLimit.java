/*
 * Parses and routes sub-messages of the release ST limit flow using fastjson. A condition item
 * becomes ReleaseSTLConditionInfo. The condition-end, end and read-menu-end messages share the
 * ReleaseSTLEnd type, and each has its own processor callback.
 */
package com.jaltanex.adiagservice.diag;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jaltanex.adiagservice.data.ReleaseSTLConditionInfo;
import com.jaltanex.adiagservice.data.ReleaseSTLEnd;

public class DiagReleaseSTLimit implements ISubMsgParser, ISubMsgDispatcher {
    public static final int RELEASE_ST_LIMIT_CONDITION = 1;
    public static final int RELEASE_ST_LIMIT_CONDITION_END = 2;
    public static final int RELEASE_ST_LIMIT_EXEC = 3;
    public static final int RELEASE_ST_LIMIT_CANCEL = 4;
    public static final int RELEASE_ST_LIMIT_END = 5;
    public static final int RELEASE_ST_LIMIT_READ_MENU = 6;
    public static final int RELEASE_ST_LIMIT_READ_MENU_END = 7;

    @Override
    public Object parseData(int subMsgId, String msgData) {
        switch (subMsgId){
            case RELEASE_ST_LIMIT_CONDITION:
                return JSON.parseObject(msgData, ReleaseSTLConditionInfo.class);
            case RELEASE_ST_LIMIT_CONDITION_END:
            // Three end ids share one response type, so their payloads are expected to share its
            // shape.
            case RELEASE_ST_LIMIT_END:
            case RELEASE_ST_LIMIT_READ_MENU_END:
                return JSON.parseObject(msgData, ReleaseSTLEnd.class);
        }
        // Ids without a type here, such as RELEASE_ST_LIMIT_EXEC, RELEASE_ST_LIMIT_CANCEL and
        // RELEASE_ST_LIMIT_READ_MENU, return the raw payload string instead of null; dispatch does
        // not route them.
        return msgData;
    }

    @Override
    public void dispatch(int subMsgId, Object dataObj, SubProgramMsgProcessor msgProcessor) {
        // Logs every sub-message at error level, including those that dispatch ignores.
        Log.e("RELEASE_STL", "subMsg = " + subMsgId + ", data = " + dataObj);
        switch (subMsgId){
            case RELEASE_ST_LIMIT_CONDITION:
                msgProcessor.onReleaseSTLConditionItem((ReleaseSTLConditionInfo) dataObj);
                break;
            case RELEASE_ST_LIMIT_CONDITION_END:
                msgProcessor.onReleaseSTLConditionEnd((ReleaseSTLEnd) dataObj);
                break;
            case RELEASE_ST_LIMIT_END:
                msgProcessor.onReleaseSTLEnd((ReleaseSTLEnd) dataObj);
                break;
            case RELEASE_ST_LIMIT_READ_MENU_END:
                msgProcessor.onReleaseSTLReadMenuEnd((ReleaseSTLEnd) dataObj);
                break;
        }
    }
}
