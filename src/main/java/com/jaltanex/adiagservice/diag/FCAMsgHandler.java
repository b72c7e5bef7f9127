/*
 * Handles the FCA authentication message flow between the sub-program and a processor. parseData
 * turns only the certificate request and the challenge request into model objects; every other
 * code returns the JSON text, with null replaced by an empty string, so dispatch never receives
 * null for them. dispatch forwards start, certificate request, challenge request, finish, re-auth
 * and re-auth finish to the processor; the login, certificate-received, challenge-response,
 * user-cancel and unknown codes are ignored. Elsewhere, getInfo codes 51 and 52 return certificate
 * and challenge-response bytes held by FcaDataHolder.
 */
package com.jaltanex.adiagservice.diag;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jaltanex.adiagservice.fca.api.model.FcaCertRequest;
import com.jaltanex.adiagservice.fca.api.model.FcaChallengeRequest;

public class FCAMsgHandler implements ISubMsgParser, ISubMsgDispatcher {
    private static final String TAG = "FCAMsgHandler";
    public static final int FCA_AUTH_START                       = 0x00;
    public static final int FCA_AUTH_LOGIN_SUCCEED               = 0x01;
    public static final int FCA_AUTH_SEND_CERT_REQUEST           = 0x02;
    public static final int FCA_AUTH_GET_CERT_SUCCEED            = 0x03;
    public static final int FCA_AUTH_SEND_CHALLENGE_REQUEST      = 0x04;
    public static final int FCA_AUTH_GET_CHALLENGE_RESPONSE_SUCCEED = 0x05;
    public static final int FCA_AUTH_FINISH                      = 0x06;
    public static final int FCA_AUTH_USER_CANCEL                 = 0x07;
    public static final int FCA_AUTH_RE_AUTH                     = 0x08;
    public static final int FCA_RE_AUTH_FINISH                   = 0x09;

    @Override
    public Object parseData(int what, String jsonString) {
        // Null becomes "" so the parse calls below always receive a string.
        if(null == jsonString) jsonString = "";
        switch (what) {
            case FCA_AUTH_START:
                Log.d(TAG, "FCA_AUTH_START ");
                Log.d(TAG, "FCA_AUTH_FINISH ");
                break;
            case FCA_AUTH_LOGIN_SUCCEED:
                break;
            case FCA_AUTH_SEND_CERT_REQUEST:
                Log.d(TAG, "FCA_AUTH_SEND_CERT_REQUEST ");
                // The cast in dispatch depends on this code always yielding an FcaCertRequest.
                return JSON.parseObject(jsonString, FcaCertRequest.class);
            case FCA_AUTH_GET_CERT_SUCCEED:
                break;
            case FCA_AUTH_SEND_CHALLENGE_REQUEST:
                Log.d(TAG, "FCA_AUTH_SEND_CHALLENGE_REQUEST ");
                // Paired with the FcaChallengeRequest cast in dispatch.
                return JSON.parseObject(jsonString, FcaChallengeRequest.class);
            case FCA_AUTH_GET_CHALLENGE_RESPONSE_SUCCEED:
                break;
            case FCA_AUTH_FINISH:
                Log.d(TAG, "FCA_AUTH_FINISH ");
                break;
            case FCA_AUTH_USER_CANCEL:
                break;
            case FCA_AUTH_RE_AUTH:
                break;
            case FCA_RE_AUTH_FINISH:
                break;
        }
        // Codes that only break, and unknown codes, return the text itself.
        return jsonString;
    }

    @Override
    public void dispatch(int what, Object data, SubProgramMsgProcessor processor) {
        switch (what) {
            case FCA_AUTH_START:
                processor.onFcaStart();
                break;
            case FCA_AUTH_LOGIN_SUCCEED:
                // Login, certificate-received, challenge-response and user-cancel reach no
                // callback.
                break;
            case FCA_AUTH_SEND_CERT_REQUEST:
                processor.onFcaSendCertRequest((FcaCertRequest) data);
                break;
            case FCA_AUTH_GET_CERT_SUCCEED:
                break;
            case FCA_AUTH_SEND_CHALLENGE_REQUEST:
                processor.onFcaSendChallengeRequest((FcaChallengeRequest) data);
                break;
            case FCA_AUTH_GET_CHALLENGE_RESPONSE_SUCCEED:
                break;
            case FCA_AUTH_FINISH:
                processor.onFcaAuthFinished();
                break;
            case FCA_AUTH_USER_CANCEL:
                break;
            case FCA_AUTH_RE_AUTH:
                processor.onFcaReAuth();
                break;
            case FCA_RE_AUTH_FINISH:
                processor.onFcaReAuthFinish();
                break;
        }
    }
}
