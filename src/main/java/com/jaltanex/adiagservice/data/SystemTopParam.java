package com.jaltanex.adiagservice.data;

/**
 * 子程序消息的数据体，由 SubProgramMsgParser / 各 MsgHandler 解析后原样交给处理者
 */
public class SystemTopParam {
}
