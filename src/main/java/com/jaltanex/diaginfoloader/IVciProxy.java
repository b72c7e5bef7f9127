/*
 * Methods the diagnosis program uses to exchange data with the VCI and to query its limits, style,
 * version, link mode and connection state.
 */
package com.jaltanex.diaginfoloader;

/**
 * 诊断程序与VCI连接之间的通道，由应用实现并在PkgLoaderMgr.init时传入
 */
public interface IVciProxy {
    /* 读一帧数据，返回读到的长度 */
    int readService(byte[] buffer, int maxLen, int timeout);

    /* 发送数据，返回发送的长度 */
    int writeService(byte[] buffer);

    int cleanInput();

    int cleanOutput();

    int getVciStyle();

    int getSendLenMax();

    int getReadLenMax();

    String getVciVersion();

    int getLinkMode();

    boolean isVciConnected();

    String vciInfoStr();
}
