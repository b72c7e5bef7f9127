package com.jaltanex.adiagservice.diag;

/**
 * 向子程序发送 app 消息
 */
public interface IAppMsgSender {
    /**
     * @param msgId    主消息 id
     * @param subMsgId 子消息 id
     * @param msgData  消息内容（JSON），可为 null
     * @return 子程序的回复，可能为 null
     */
    String handleAppMsg(int msgId, int subMsgId, String msgData);
}
