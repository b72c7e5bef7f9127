/*
 * Response envelope for a package-version query, holding msg, token, success and a PkgVerListList
 * payload, with a static parser built on fastjson's streaming JSONReader.
 */
package com.jaltanex.diaginfoloader.data;

import com.alibaba.fastjson.JSONReader;

import java.io.FileReader;
import java.io.Serializable;
import java.io.StringReader;

public class PkgVerData implements Serializable {
    private String msg;
    private String token;
    private boolean success;
    //数据列表
    private PkgVerListList data;

    public String getMsg() {
        return msg;
    }

    public PkgVerData setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public String getToken() {
        return token;
    }

    public PkgVerData setToken(String token) {
        this.token = token;
        return this;
    }

    public boolean getSuccess() {
        return success;
    }

    public PkgVerData setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public PkgVerListList getData() {
        return data;
    }

    public PkgVerData setData(PkgVerListList data) {
        this.data = data;
        return this;
    }

    public static PkgVerData parseFromJsonStr(String json) {
        // Public entry point; it treats the argument as JSON text rather than a file path.
        return parseFromJson(json, false);
    }

    /**
     * Any failure, from opening a file to reading a malformed document, is printed and turns into
     * a null return, so callers must check for null.
     */
    private static PkgVerData parseFromJson(String source, boolean fromFile) {
        PkgVerData verData = null;
        JSONReader jsonReader = null;

        try {
            if (fromFile) {
                // Here source is taken as a file path; if opening it throws, jsonReader stays null
                // and the finally block skips close.
                jsonReader = new JSONReader(new FileReader(source));
            } else {
                jsonReader = new JSONReader(new StringReader(source));
            }
            verData = jsonReader.readObject(PkgVerData.class);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not reading succeeded.
            if (jsonReader != null) {
                jsonReader.close();
            }
        }

        return verData;
    }

    @Override
    public String toString() {
        return "\n    " + "PkgVerData{" +
                "\n        msg=\"" + msg + '"' +
                "\n        token=\"" + token + '"' +
                "\n        success=" + success +
                "\n        data=" + data +
                "\n    " + '}' + "PkgVerData\n";
    }

}
