package com.jaltanex.adiagservice.fca.api.model;

/**
 * 子程序发出的 FCA 授权请求（消息 51000），交给处理者
 */
public class FcaChallengeRequest {
}
