/*
 * Stand-in for org.xutils.http.XHttp of the xUtils variant the code was written against (that
 * variant is not served; 3.8.5 lacks the class): its static HTTP helpers, done with the app's HTTP
 * client (okhttp). Asynchronous calls run on okhttp's threads and report through xUtils 3.8.5's
 * Callback.CommonCallback.
 */
package org.xutils.http;

import org.xutils.common.Callback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class XHttp {
    static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public static String getSync(String url) throws Exception {
        return execute(new Request.Builder().url(url).get().build());
    }

    public static String postSync(String url, Map<String, String> params) throws Exception {
        return postSync(url, params, null, null);
    }

    /* body不为空时以JSON为请求体，否则以params为表单 */
    public static String postSync(String url, Map<String, String> params, Map<String, String> headers, String body) throws Exception {
        return execute(postRequest(url, params, headers, null, body));
    }

    /* queries加到URL上；body不为空时以JSON为请求体，否则以params为表单 */
    public static Callback.Cancelable httpPost(String url, Map<String, String> params, Map<String, String> headers,
                                               Map<String, String> queries, String body,
                                               final Callback.CommonCallback<String> callback) {
        final Call call = CLIENT.newCall(postRequest(url, params, headers, queries, body));
        final Callback.Cancelable cancelable = new Callback.Cancelable() {
            @Override
            public void cancel() {
                call.cancel();
            }

            @Override
            public boolean isCancelled() {
                return call.isCanceled();
            }
        };
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (c.isCanceled()) {
                    callback.onCancelled(new Callback.CancelledException(e.getMessage()));
                } else {
                    callback.onError(e, false);
                }
                callback.onFinished();
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        callback.onSuccess(r.body() == null ? "" : r.body().string());
                    } else {
                        callback.onError(new IOException("HTTP " + r.code()), false);
                    }
                } catch (Exception e) {
                    callback.onError(e, false);
                }
                callback.onFinished();
            }
        });
        return cancelable;
    }

    private static Request postRequest(String url, Map<String, String> params, Map<String, String> headers,
                                       Map<String, String> queries, String body) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (queries != null) {
            for (Map.Entry<String, String> q : queries.entrySet()) urlBuilder.addQueryParameter(q.getKey(), q.getValue());
        }
        RequestBody requestBody;
        if (body != null) {
            requestBody = RequestBody.create(body, JSON);
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> p : params.entrySet()) form.add(p.getKey(), p.getValue());
            }
            requestBody = form.build();
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).post(requestBody);
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) builder.addHeader(h.getKey(), h.getValue());
        }
        return builder.build();
    }

    private static String execute(Request request) throws IOException {
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + request.url());
            return response.body() == null ? "" : response.body().string();
        }
    }
}
