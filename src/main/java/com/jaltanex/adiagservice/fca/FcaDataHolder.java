/*
 * Process-wide singleton exposing two byte arrays, the certificate and the challenge response,
 * through getters. Both fields are final and initialized to null, so both getters return null.
 */
package com.jaltanex.adiagservice.fca;

/**
 * FCA 授权过程中取得的证书与挑战应答，程序通过 getInfo 51/52 读取；未取得时为 null
 */
public class FcaDataHolder {
    private static final FcaDataHolder instance = new FcaDataHolder();
    private final byte[] certData = null;
    private final byte[] challengeResponseData = null;

    public static FcaDataHolder get() {
        return instance;
    }

    public byte[] getCertData() {
        return certData;
    }


    public byte[] getChallengeResponseData() {
        return challengeResponseData;
    }

}
