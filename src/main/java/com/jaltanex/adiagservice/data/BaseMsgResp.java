/*
 * Result of a program reply, carrying an error code and a message. Setters return the same object,
 * so both values can be set in one chained expression.
 */
package com.jaltanex.adiagservice.data;

/**
 * 子程序的结束/应答消息：errCode 小于 0 为失败，msg 为提示
 */
public class BaseMsgResp {
    private int errCode;
    private String msg;

    public int getErrCode() {
        return errCode;
    }

    public BaseMsgResp setErrCode(int errCode) {
        this.errCode = errCode;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public BaseMsgResp setMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
