/*
 * Wraps a server reply: success, code, msg, result and token, plus a raw data string that holds
 * the payload as JSON. parseFromJson reads the envelope first, then parses data a second time into
 * the requested class and places it in dataList or dataObj. This gives callers a typed payload
 * even though the envelope itself is parsed without knowing T. The shorter overloads default
 * isList and fromFile to false.
 */
package com.jaltanex.diaginfoloader.data;

import com.jaltanex.json.JsonHelper;

import java.io.Serializable;
import java.util.List;

public class HttpResult<T> implements Serializable {

    /**
     * Filled by parseFromJson only when isList is false.
     */
    private T dataObj;

    /**
     * Filled by parseFromJson only when isList is true.
     */
    private List<T> dataList;

    private String data;

    private boolean success;

    private String msg;

    private String result;

    private int code;

    private String token;

    public T getDataObj() {
        return dataObj;
    }

    public HttpResult<T> setDataObj(T dataObj) {
        this.dataObj = dataObj;
        return this;
    }

    public String getData() {
        return data;
    }

    public HttpResult<T> setData(String data) {
        this.data = data;
        return this;
    }

    public static <E> HttpResult<E> parseFromJson(String json, Class<E> clazz) {
        return parseFromJson(json, clazz, false);
    }

    public static <E> HttpResult<E> parseFromJson(String json, Class<E> clazz, boolean isList) {
        return parseFromJson(json, clazz, isList, false);
    }

    public List<T> getDataList() {
        return dataList;
    }

    public HttpResult<T> setDataList(List<T> dataList) {
        this.dataList = dataList;
        return this;
    }

    public static <E> HttpResult<E> parseFromJson(String json, Class<E> clazz, boolean isList, boolean fromFile) {
        // The envelope is parsed against the raw HttpResult class, so the typed payload cannot
        // come from this step; a null result is returned as is.
        HttpResult<E> httpResult = JsonHelper.parseObject(json, HttpResult.class, fromFile);

        // An absent or empty data string leaves both dataObj and dataList null.
        if (httpResult != null && httpResult.getData() != null && !httpResult.getData().isEmpty()) {
            if (isList) {
                // The payload is always parsed from the data text, passing false where the outer
                // call passes fromFile.
                httpResult.setDataList(JsonHelper.parseArray(httpResult.getData(), clazz, false));
            } else {
                httpResult.setDataObj(JsonHelper.parseObject(httpResult.getData(), clazz, false));
            }
        }

        return httpResult;
    }

    public boolean getSuccess() {
        return success;
    }

    public HttpResult<T> setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public HttpResult<T> setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public String getResult() {
        return result;
    }

    public HttpResult<T> setResult(String result) {
        this.result = result;
        return this;
    }

    public int getCode() {
        return code;
    }

    public HttpResult<T> setCode(int code) {
        this.code = code;
        return this;
    }

    public String getToken() {
        return token;
    }

    public HttpResult<T> setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public String toString() {
        return "\n    " + "HttpResult{" +
                "\n        dataObj=" + dataObj +
                "\n        dataList=" + dataList +
                "\n        data=\"" + data + '"' +
                "\n        success=" + success +
                "\n        msg=\"" + msg + '"' +
                "\n        result=\"" + result + '"' +
                "\n        code=" + code +
                "\n        token=\"" + token + '"' +
                "\n    " + '}' + "HttpResult\n";
    }
}
