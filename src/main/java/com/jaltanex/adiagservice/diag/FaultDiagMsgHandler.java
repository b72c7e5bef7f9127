/*
 * Handles a single message code, scan file selection: parseData passes its JSON text through with
 * null replaced by "", other codes yield null, and dispatch forwards the text to
 * onFaultDiagSelectScanFile.
 */
package com.jaltanex.adiagservice.diag;

public class FaultDiagMsgHandler implements ISubMsgParser, ISubMsgDispatcher {
    public static final int FAULT_DIAG_SELECT_SCAN_FILE = 0;

    @Override
    public Object parseData(int what, String jsonString) {
        switch (what){
            case FAULT_DIAG_SELECT_SCAN_FILE: return null == jsonString ? "" : jsonString;
        }
        return null;
    }

    @Override
    public void dispatch(int what, Object data, SubProgramMsgProcessor processor) {
        switch (what){
            case FAULT_DIAG_SELECT_SCAN_FILE: processor.onFaultDiagSelectScanFile((String) data);
        }
    }
}
