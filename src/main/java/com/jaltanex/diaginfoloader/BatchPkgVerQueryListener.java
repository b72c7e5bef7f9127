/*
 * Progress callbacks for a batch version check, each tagged with the package type, with current
 * and total counts for the query and calculation stages. isCanceled lets the listener ask for the
 * work to stop.
 */
package com.jaltanex.diaginfoloader;

/**
 * 批量版本查询进度监听：查询阶段（onQueryStart/onQuery）、计算阶段（onCalculateStart/onCalculate）、完成（onComplete）
 */
public interface BatchPkgVerQueryListener {
    void onQueryStart(int pkgType);

    void onQuery(int pkgType, long current, long total);

    void onCalculateStart(int pkgType);

    void onCalculate(int pkgType, long current, long total);

    void onComplete(int pkgType, boolean success);

    /* 服务器返回的产品分类路径 */
    default void onClassPath(int appId, String classDir) {
    }

    boolean isCanceled();
}
