/*
 * Holds one cached thread pool for the whole process, which creates threads on demand and reuses
 * idle ones.
 */
package com.jaltanex.diaginfoloader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 诊断包加载、查询与升级共用的后台线程池
 */
public class ThreadMgr {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static ExecutorService getMgr() {
        return EXECUTOR;
    }
}
