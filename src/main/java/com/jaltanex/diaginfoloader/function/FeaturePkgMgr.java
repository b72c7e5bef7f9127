/*
 * Process-wide singleton for free feature packages, holding the application context and an info
 * provider; it builds no parser. get() returns null until get(Context) has run.
 */
package com.jaltanex.diaginfoloader.function;

import android.content.Context;

import com.jaltanex.diaginfoloader.IPkgInfoProvider;

/**
 * 免费功能包管理：保存Context与信息提供者。get()在get(Context)创建前返回null
 */
public class FeaturePkgMgr {
    private static FeaturePkgMgr instance;
    private final Context context;
    private IPkgInfoProvider infoProvider;

    private FeaturePkgMgr(Context context) {
        this.context = context;
    }

    public static FeaturePkgMgr get() {
        return instance;
    }

    public static synchronized FeaturePkgMgr get(Context context) {
        if (instance == null) {
            // Only the application context is kept, and later calls ignore the Context they pass.
            instance = new FeaturePkgMgr(context.getApplicationContext());
        }
        return instance;
    }

    public FeaturePkgMgr setInfoProvider(IPkgInfoProvider provider) {
        infoProvider = provider;
        return this;
    }

    public IPkgInfoProvider getInfoProvider() {
        return infoProvider;
    }
}
