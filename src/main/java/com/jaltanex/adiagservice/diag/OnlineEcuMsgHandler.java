/*
 * Passes online ECU flash results through as plain text: parseData leaves the JSON unparsed and
 * turns null into an empty string, and dispatch hands subtype 0 to onOnlineEcuFlashResult,
 * ignoring every other subtype.
 */
package com.jaltanex.adiagservice.diag;

/** ECU在线升级消息转换 */
public class OnlineEcuMsgHandler implements ISubMsgParser, ISubMsgDispatcher {

    /** Ecu刷写结果 */
    public static final int ONLINE_ECU_FLUSH_RESULT_STATE = 0;

    @Override
    public Object parseData(int subType, String dataJson) {
        if (dataJson == null){
            return "";
        }
        return dataJson;
    }

    @Override
    public void dispatch(int subType, Object data, SubProgramMsgProcessor processor) {
        switch (subType) {
            case ONLINE_ECU_FLUSH_RESULT_STATE:
                processor.onOnlineEcuFlashResult((String)data);
                break;

            default:
                break;
        }
    }
}
