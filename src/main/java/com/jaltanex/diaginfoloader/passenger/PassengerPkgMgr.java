/*
 * Process-wide singleton for passenger-car packages: get(Context) creates it once with the
 * application context, and get() returns that instance or null. setInfoProvider also builds a
 * PassengerPkgParser for the provider. isInternal and getResumableTmpPath delegate to the provider
 * and throw NullPointerException if none is set.
 */
package com.jaltanex.diaginfoloader.passenger;

import android.content.Context;

import com.jaltanex.diaginfoloader.IPkgInfoProvider;

/**
 * 乘用车诊断包管理：保存Context、信息提供者及其解析器。get()在get(Context)创建前返回null
 */
public class PassengerPkgMgr {
    private static PassengerPkgMgr instance;
    private final Context context;
    private IPkgInfoProvider infoProvider;
    private PassengerPkgParser pkgParser;

    private PassengerPkgMgr(Context context) {
        this.context = context;
    }

    public static PassengerPkgMgr get() {
        return instance;
    }

    public static synchronized PassengerPkgMgr get(Context context) {
        if (instance == null) {
            instance = new PassengerPkgMgr(context.getApplicationContext());
        }
        return instance;
    }

    public PassengerPkgMgr setInfoProvider(IPkgInfoProvider provider) {
        infoProvider = provider;
        // Replaces the parser with one bound to the new provider; the cast narrows
        // setInfoProvider's result back to PassengerPkgParser.
        pkgParser = (PassengerPkgParser) new PassengerPkgParser().setInfoProvider(provider);
        return this;
    }

    public IPkgInfoProvider getInfoProvider() {
        return infoProvider;
    }

    public PassengerPkgParser getPkgParser() {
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
