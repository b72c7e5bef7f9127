package com.jaltanex.adiagjni.diag;

import com.jaltanex.adiagjni.data.DiagJniParam;

/**
 * 诊断程序的入口（车型包里的本地库）。run 在调用线程上运行程序直到它退出，
 * 其间程序通过 handler 推送消息、查询信息；其余方法可在任意线程调用。
 */
public interface DiagJniProgram {

    /** @return 程序的退出码，小于 0 表示出错 */
    int run(DiagJniParam param, DiagJniHandler handler);

    /** app 消息，返回程序的回复（最长 maxLen 字节），可为 null */
    String handleAppMsg(int what, int subWhat, String msg, int maxLen);

    void underOnButtonClick(int buttonId);

    /** 请求程序退出，run 随后返回 */
    void exit();
}
