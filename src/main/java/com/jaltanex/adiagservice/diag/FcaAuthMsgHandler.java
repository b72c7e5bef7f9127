/*
 * Maps FCA authentication subtypes to payload types and to callbacks on a SubProgramMsgProcessor.
 * parseData runs first and chooses the type: DpfResult for subtypes 2 and 4, DpfInfo for subtype
 * 0, and the raw JSON string for every other subtype. dispatch then casts the object to that same
 * type, so it must receive what parseData produced for the subtype, and it ignores subtypes
 * without a case.
 */
package com.jaltanex.adiagservice.diag;

import com.alibaba.fastjson.JSON;
import com.jaltanex.adiagservice.data.DpfInfo;
import com.jaltanex.adiagservice.data.DpfResult;

public class FcaAuthMsgHandler implements ISubMsgParser, ISubMsgDispatcher {

    /**
     * Subtype codes; only 0, 2 and 4 have cases below, and the others fall to the default
     * branches.
     */
    public static final int FCA_AUTH_START = 0;
    public static final int FCA_AUTH_LOGIN_SUCCEED = 1;
    public static final int FCA_AUTH_SEND_CERT_REQUEST = 2;
    public static final int FCA_AUTH_GET_CERT_SUCCEED = 3;
    public static final int FCA_AUTH_SEND_CHALLENGE_REQUEST = 4;
    public static final int FCA_AUTH_GET_CHALLENGE_RESPONSE_SUCCEED = 5;
    public static final int FCA_AUTH_GET_CERT = 6;
    public static final int FCA_AUTH_GET_CHALLENGE_RESPONSE = 7;

    @Override
    public void dispatch(int subType, Object data, SubProgramMsgProcessor processor) {
        switch (subType) {
            // parseData below returns a DpfResult for this subtype, which onDpfResetConditionEnd
            // receives.
            case FCA_AUTH_SEND_CERT_REQUEST:
                processor.onDpfResetConditionEnd((DpfResult) data);
                break;

            case FCA_AUTH_SEND_CHALLENGE_REQUEST:
                processor.onDpfResetEnd((DpfResult) data);
                break;

            case FCA_AUTH_START:
                processor.onDpfResetConditionItem((DpfInfo) data);
                break;

            default:
                break;
        }
    }

    @Override
    public Object parseData(int subType, String dataJson) {
        Object data = null;
        switch (subType) {
            case FCA_AUTH_SEND_CERT_REQUEST:
                data = JSON.parseObject(dataJson, DpfResult.class);
                break;

            case FCA_AUTH_SEND_CHALLENGE_REQUEST:
                data = JSON.parseObject(dataJson, DpfResult.class);
                break;

            case FCA_AUTH_START:
                data = JSON.parseObject(dataJson, DpfInfo.class);
                break;

            // Unparsed subtypes keep the JSON text as it is, including null.
            default:
                data = dataJson;
                break;
        }
        return data;
    }
}
