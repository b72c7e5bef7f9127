package com.jaltanex.battery_test.service;

/**
 * 包名签名授权
 */
public interface IPkgAuthor {

    /**
     * 验证是否已经授权
     * @return true 已授权
     */
    boolean checkAuth(String packageName, String signature, String device, String dateInfo);

    /**
     * 进行授权
     */
    void pkgAuth(String userCode, String pkgName, String device, String signature);
}
