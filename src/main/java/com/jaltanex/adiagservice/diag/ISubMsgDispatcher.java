/*
 * Second stage after parsing: dataObj is whatever parseData returned, possibly null.
 */
package com.jaltanex.adiagservice.diag;

/**
 * 把 ISubMsgParser 解析出的数据按子消息交给处理者
 */
public interface ISubMsgDispatcher {
    void dispatch(int subMsgId, Object dataObj, SubProgramMsgProcessor msgProcessor);
}
