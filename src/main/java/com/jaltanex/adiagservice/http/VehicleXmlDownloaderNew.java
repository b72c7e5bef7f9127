/*
 * Implements the downloader's network calls with one shared OkHttp client that has 60 s connect,
 * write and read timeouts. Login and metadata lookups post form-encoded fields built by the base
 * class; the lookup also adds the token header. Each returns the body text, or null when the
 * response is not successful or has no body. downloadXml streams the response body to disk and
 * reports success as a boolean, turning any exception into false.
 */
package com.jaltanex.adiagservice.http;

import android.content.Context;
import android.util.Log;

import com.jaltanex.adiagservice.data.VehicleXmlInfo;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class VehicleXmlDownloaderNew extends VehicleXmlDownloader {
    /********************* log *********************/
    private static final String TAG = "XML_DLD";
    private static void log(String info) {
        Log.e(TAG, info);
    }

    /********************* constant *********************/
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    protected VehicleXmlDownloaderNew(Context context, VehicleXmlInfo vehicleXmlInfo) {
        super(context, vehicleXmlInfo);
    }

    @Override
    protected String loginRequest() throws Exception {
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> param : createLoginParam().entrySet()) {
            formBuilder.add(param.getKey(), param.getValue());
        }

        FormBody requestBody = formBuilder.build();

        Request request = new Request.Builder()
                .url(loginUrl())
                .post(requestBody)
                .build();

        // try-with-resources closes the response, so the body must be read into a string inside
        // this block. Exceptions propagate to login(), which catches them.
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                return response.body().string();
            }
        }
        return null;
    }

    @Override
    protected String getXmlInfoRequest(String token) throws Exception {
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> param : createXmlInfoParam().entrySet()) {
            formBuilder.add(param.getKey(), param.getValue());
        }

        FormBody requestBody = formBuilder.build();

        Request.Builder requestBuilder = new Request.Builder()
                .url(xmlInfoUrl())
                .post(requestBody);
        for (Map.Entry<String, String> entry : createTokenHeader(token).entrySet()) {
            requestBuilder.addHeader(entry.getKey(), entry.getValue());
        }

        Request request = requestBuilder.build();


        // Exceptions propagate to getXmlInfo, which catches them and returns FAILED.
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                return response.body().string();
            }
        }
        return null;
    }

    @Override
    protected boolean downloadXml(String downloadUrl, String savePath) {
        log("downloadXml (stream) filePath = " + savePath);


        Request request = new Request.Builder()
                .url(downloadUrl)
                .build();

        try (Response response = client.newCall(request).execute()) {

            if (response.isSuccessful() && response.body() != null) {
                File outFile = new File(savePath);

                // 确保父目录存在
                File parent = outFile.getParentFile();
                // If mkdirs fails, false is returned before any file is opened.
                if (parent != null && !parent.exists()) {
                    boolean created = parent.mkdirs();
                    if (!created) {
                        log("create parent dir failed: " + parent.getAbsolutePath());
                        return false;
                    }
                }

                // 流式写入，避免一次性读入内存
                try (BufferedSink sink = Okio.buffer(Okio.sink(outFile))) {
                    sink.writeAll(response.body().source());
                }
                log("file download success");
                return true;
            } else {
                log("file download failed: HTTP " + response.code());
            }
        } catch (Exception e) {
            log("file download error: " + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }
}
