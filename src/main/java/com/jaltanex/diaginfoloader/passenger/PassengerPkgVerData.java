/*
 * Data object for the package version query response, which fastjson reads from a string. Setters
 * return this so calls can be chained.
 */
package com.jaltanex.diaginfoloader.passenger;

import com.alibaba.fastjson.JSONReader;
import com.jaltanex.diaginfoloader.data.PkgVerList;

import java.io.FileReader;
import java.io.Serializable;
import java.io.StringReader;
import java.util.List;

public class PassengerPkgVerData implements Serializable {
	private String msg;
	private String token;
    private boolean success;
    private List<PkgVerList> data;


	public String getMsg() {
		return msg;
	}

	public PassengerPkgVerData setMsg(String msg) {
		this.msg = msg;
		return this;
	}

	public String getToken() {
		return token;
	}

	public PassengerPkgVerData setToken(String token) {
		this.token = token;
		return this;
	}

	public boolean getSuccess() {
		return success;
	}

	public PassengerPkgVerData setSuccess(boolean success) {
		this.success = success;
		return this;
	}

	public List<PkgVerList> getData() {
		return data;
	}

	public PassengerPkgVerData setData(List<PkgVerList> data) {
		this.data = data;
		return this;
	}

    public static PassengerPkgVerData parseFromJsonStr(String jsonStr) {
        return parseFromJson(jsonStr, false);
    }

    /**
     * isPath picks a FileReader over a file path or a StringReader over the text; parseFromJsonStr
     * always passes false.
     */
    private static PassengerPkgVerData parseFromJson(String jsonStr, boolean isPath) {
        JSONReader reader = null;
        try {
            reader = new JSONReader(isPath?new FileReader(jsonStr):new StringReader(jsonStr));
            return reader.readObject(PassengerPkgVerData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // The reader is closed in finally on success and failure alike; it stays null if
            // building the reader threw.
            if(reader != null) {
                reader.close();
            }
        }
	    return null;
    }

	@Override
	public String toString() {
		// Multi-line form labelled PkgVerData, with data printed through the list's own toString.
		return "\n" +
				"    PkgVerData{\n" +
				"        msg=\"" + msg + "\"\n" +
				"        token=\"" + token + "\"\n" +
				"        success=" + success + "\n" +
				"        data=" + data + "\n" +
				"    }PkgVerData\n";
	}
}
