package com.welrorel.vcilink.vcimanager;

/**
 * 没有设置校验器时使用：有序列号即通过
 */
class DefaultVerifier implements IVciVerifier {
    @Override
    public boolean verify(VciInfo vciInfo, int linkMode) {
        return vciInfo != null && vciInfo.getVciSN() != null && !vciInfo.getVciSN().isEmpty();
    }
}
