/*
 * Process-wide entry point that initialises the xUtils network library, keeps the VCI proxy and
 * the application context, and hands IPkgInfoProvider implementations to the local, commercial,
 * passenger and feature package managers. init(app, vciProxy) must run before the initX methods,
 * because they look up their manager with the stored context.
 */
package com.jaltanex.diaginfoloader;

import android.app.Application;
import android.content.Context;

import com.jaltanex.diaginfoloader.commer.CommerPkgMgr;
import com.jaltanex.diaginfoloader.function.FeaturePkgMgr;
import com.jaltanex.diaginfoloader.local.ILocalPkgInfoProvider;
import com.jaltanex.diaginfoloader.local.LocalPkgMgr;
import com.jaltanex.diaginfoloader.passenger.PassengerPkgMgr;

import org.xutils.x;

public class PkgLoaderMgr {
    private static PkgLoaderMgr pkgInfoLoader = null;
    private Context mContext;
    private IVciProxy mVciProxy;

    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls cannot build
     * two.
     */
    static public synchronized PkgLoaderMgr get() {
        if (pkgInfoLoader == null) {
            pkgInfoLoader = new PkgLoaderMgr();
        }
        return pkgInfoLoader;
    }

    public IVciProxy getVciProxy() {
        return mVciProxy;
    }

    private PkgLoaderMgr() {

    }

    public PkgLoaderMgr init(Application app, IVciProxy vciProxy) {
        //初始化第三方网络框架
        x.Ext.init(app);
        mVciProxy = vciProxy;
        // Only the application context is kept, not the Application passed in.
        mContext = app.getApplicationContext();
        return this;
    }

    public PkgLoaderMgr init(Application app, IVciProxy vciProxy, IPkgInfoProvider commerProvider, ILocalPkgInfoProvider localProvider,
                             IPkgInfoProvider passProvider) {
        // Null providers are skipped, which leaves that manager's provider unchanged.
        init(app, vciProxy);
        if (commerProvider != null) CommerPkgMgr.get(app).setInfoProvider(commerProvider);
        if (localProvider != null) LocalPkgMgr.get(app).setInfoProvider(localProvider);
        if (passProvider != null) PassengerPkgMgr.get(app).setInfoProvider(passProvider);
        return this;
    }

    public PkgLoaderMgr initCommer(IPkgInfoProvider provider) {
        // Uses mContext from init, which is null before init has run.
        if (provider != null) CommerPkgMgr.get(mContext).setInfoProvider(provider);
        return this;
    }

    public PkgLoaderMgr initPassenger(IPkgInfoProvider provider) {
        if (provider != null) PassengerPkgMgr.get(mContext).setInfoProvider(provider);
        return this;
    }

    public PkgLoaderMgr initLocal(ILocalPkgInfoProvider provider) {
        if (provider != null) LocalPkgMgr.get(mContext).setInfoProvider(provider);
        return this;
    }

    public PkgLoaderMgr initFreeFeature(IPkgInfoProvider provider) {
        if (provider != null) FeaturePkgMgr.get(mContext).setInfoProvider(provider);
        return this;
    }

    public static boolean supportType(int menuType) {
        // Menu type 0 maps to the local manager, 1 to commercial and 2 to passenger; the check is
        // whether that manager's no-argument get() returns non-null, and any other type gives
        // false.
        switch (menuType) {
            case 0:
                return LocalPkgMgr.get() != null;
            case 1:
                return CommerPkgMgr.get() != null;
            case 2:
                return PassengerPkgMgr.get() != null;
        }
        return false;
    }
}
