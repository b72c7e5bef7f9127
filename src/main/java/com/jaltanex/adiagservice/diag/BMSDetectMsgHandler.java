/*
 * Parses and routes the BMS detection sub-message that selects a scan file: parseData turns its
 * payload into a non-null string and dispatch hands that string to the processor.
 */
package com.jaltanex.adiagservice.diag;

public class BMSDetectMsgHandler implements ISubMsgParser, ISubMsgDispatcher {
    //选择扫描文件
    public static final int BMS_DETECT_SELECT_SCAN_FILE = 0;

    @Override
    public Object parseData(int subMsgId, String msgData) {
        switch (subMsgId){
            case BMS_DETECT_SELECT_SCAN_FILE:
                // A null payload becomes an empty string.
                return msgData == null ? "" : msgData;
        }
        return null;
    }

    @Override
    public void dispatch(int subMsgId, Object dataObj, SubProgramMsgProcessor msgProcessor) {
        switch (subMsgId){
            case BMS_DETECT_SELECT_SCAN_FILE:
                msgProcessor.onBMSDetectSelectScanFile((String) dataObj);
                break;
        }
    }
}
