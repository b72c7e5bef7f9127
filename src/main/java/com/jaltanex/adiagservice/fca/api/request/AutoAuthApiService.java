package com.jaltanex.adiagservice.fca.api.request;

/**
 * FCA 授权服务的接口（Retrofit）
 */
public interface AutoAuthApiService {
}
