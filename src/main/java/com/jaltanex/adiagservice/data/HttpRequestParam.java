/*
 * Describes one HTTP request as plain fields: url and domain, a region code, a method code, query
 * parameters, headers and body as key-value lists, raw content text and an unblocked flag. Setters
 * return this for chaining and nothing is validated. A null list, an unknown method code, or both
 * body and content being set are all passed on as they are.
 */
package com.jaltanex.adiagservice.data;

import java.util.List;

/**
 * 子程序发起的 HTTP 请求（getInfo 36）：method 见 VehicleHttp.enum2Method
 */
public class HttpRequestParam {
    private String url;
    private String domain;
    private int region;
    private int method;
    /**
     * These lists hold KeyValue pairs and can contain the same key more than once, because a list
     * does not merge duplicates.
     */
    private List<KeyValue> param;
    private List<KeyValue> header;
    private List<KeyValue> body;
    private String content;
    private boolean unblocked;

    public String getUrl() {
        return url;
    }

    public HttpRequestParam setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getDomain() {
        return domain;
    }

    public HttpRequestParam setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public int getRegion() {
        return region;
    }

    public HttpRequestParam setRegion(int region) {
        this.region = region;
        return this;
    }

    public int getMethod() {
        return method;
    }

    public HttpRequestParam setMethod(int method) {
        this.method = method;
        return this;
    }

    public List<KeyValue> getParam() {
        return param;
    }

    public HttpRequestParam setParam(List<KeyValue> param) {
        this.param = param;
        return this;
    }

    public List<KeyValue> getHeader() {
        return header;
    }

    public HttpRequestParam setHeader(List<KeyValue> header) {
        this.header = header;
        return this;
    }

    public List<KeyValue> getBody() {
        return body;
    }

    public HttpRequestParam setBody(List<KeyValue> body) {
        this.body = body;
        return this;
    }

    public String getContent() {
        return content;
    }

    public HttpRequestParam setContent(String content) {
        this.content = content;
        return this;
    }

    public boolean getUnblocked() {
        return unblocked;
    }

    public HttpRequestParam setUnblocked(boolean unblocked) {
        this.unblocked = unblocked;
        return this;
    }
}
