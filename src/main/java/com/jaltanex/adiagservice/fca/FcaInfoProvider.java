/*
 * Singleton reporting the FCA environment. forTest returns false, so the test server is not
 * selected.
 */
package com.jaltanex.adiagservice.fca;

/**
 * FCA 授权的环境：forTest 为 true 时使用测试服务器
 */
public class FcaInfoProvider {
    private static final FcaInfoProvider instance = new FcaInfoProvider();

    public static FcaInfoProvider get() {
        return instance;
    }

    public boolean forTest() {
        return false;
    }
}
