package com.welrorel.vcilink.vcimanager;

/**
 * 到VCI的一条连接
 */
public interface ILink {
    int getLinkMode();

    boolean isConnected();

    boolean preConnected();

    boolean isRemoteLink();

    void send(byte[] data);

    int recv(byte[] buf);

    /**
     * 等待一个完整的帧
     *
     * @return 帧长度，超时为0，帧不合规为-1
     */
    int recvFrame(byte[] buf, int maxLen, int timeout);

    void cleanInput();

    void cleanOutput();

    void close();

    String getDeviceName();

    String getInd();

    int getReadLenMax();

    int getSendLenMax();

    void onInitEnd();
}
