/*
 * Process-wide singleton for commercial-vehicle packages: get(Context) creates it once with the
 * application context, and get() returns only what that call created. setInfoProvider must come
 * before getPkgParser, isInternal or getResumableTmpPath, since those read the provider or the
 * parser built from it.
 */
package com.jaltanex.diaginfoloader.commer;

import android.content.Context;

import com.jaltanex.diaginfoloader.IPkgInfoProvider;

/**
 * 商用车诊断包管理：保存Context、信息提供者及其解析器。get()在get(Context)创建前返回null
 */
public class CommerPkgMgr {
    private static CommerPkgMgr instance;
    private final Context context;
    private IPkgInfoProvider infoProvider;
    private CommerPkgParser pkgParser;

    private CommerPkgMgr(Context context) {
        this.context = context;
    }

    public static CommerPkgMgr get() {
        return instance;
    }

    public static synchronized CommerPkgMgr get(Context context) {
        if (instance == null) {
            instance = new CommerPkgMgr(context.getApplicationContext());
        }
        return instance;
    }

    public CommerPkgMgr setInfoProvider(IPkgInfoProvider provider) {
        infoProvider = provider;
        // A new parser is built from each provider that is set, so the parser always matches the
        // current provider.
        pkgParser = CommerPkgParser.create(provider);
        return this;
    }

    public IPkgInfoProvider getInfoProvider() {
        return infoProvider;
    }

    public CommerPkgParser getPkgParser() {
        return pkgParser;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Throws NullPointerException if no provider has been set.
     */
    public boolean isInternal() {
        return infoProvider.isInternal();
    }

    public String getResumableTmpPath() {
        return infoProvider.getResumableTempPath();
    }
}
