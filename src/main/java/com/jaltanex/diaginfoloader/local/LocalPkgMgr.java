/*
 * Process-wide singleton for packages shipped in app assets; get(Context) creates it once with the
 * application context. setInfoProvider also builds a LocalPkgParser bound to that provider, which
 * getPkgParser returns. isInternal and getResumableTmpPath delegate to the provider and throw
 * NullPointerException before one is set.
 */
package com.jaltanex.diaginfoloader.local;

import android.content.Context;

/**
 * 本地（资产）诊断包管理：保存Context、信息提供者及其解析器。get()在get(Context)创建前返回null
 */
public class LocalPkgMgr {
    private static LocalPkgMgr instance;
    private final Context context;
    private ILocalPkgInfoProvider infoProvider;
    private LocalPkgParser pkgParser;

    private LocalPkgMgr(Context context) {
        this.context = context;
    }

    public static LocalPkgMgr get() {
        return instance;
    }

    public static synchronized LocalPkgMgr get(Context context) {
        if (instance == null) {
            instance = new LocalPkgMgr(context.getApplicationContext());
        }
        return instance;
    }

    public LocalPkgMgr setInfoProvider(ILocalPkgInfoProvider provider) {
        infoProvider = provider;
        // The cast narrows setInfoProvider's result back to LocalPkgParser, and each call replaces
        // the parser.
        pkgParser = (LocalPkgParser) new LocalPkgParser().setInfoProvider(provider);
        return this;
    }

    public ILocalPkgInfoProvider getInfoProvider() {
        return infoProvider;
    }

    public LocalPkgParser getPkgParser() {
        return pkgParser;
    }

    public Context getContext() {
        return context;
    }

    public boolean isInternal() {
        return infoProvider.isInternal();
    }

    public String getResumableTmpPath() {
        return infoProvider.getResumableTempPath();
    }
}
