package com.welrorel.vcilink.vcimanager;

/**
 * 初始化读到VCI信息后校验，不通过时初始化以 -4 结束
 */
public interface IVciVerifier {
    boolean verify(VciInfo vciInfo, int linkMode);
}
