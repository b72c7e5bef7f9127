package com.jaltanex.adiagservice.diag;

/**
 * 把一类消息的子消息 JSON 解析成数据对象，不需要数据的子消息返回 null
 */
public interface ISubMsgParser {
    Object parseData(int subMsgId, String msgData);
}
