/*
 * Lazily builds one shared OkHttpClient with 30-second connect and read timeouts. Synchronizing on
 * the class means concurrent first calls still create only one client.
 */
package com.jaltanex.adiagservice.fca.api.request;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * FCA 授权请求共用的 OkHttpClient
 */
public class OkHttpClientProvider {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
