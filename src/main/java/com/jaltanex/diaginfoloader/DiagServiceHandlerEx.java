/*
 * Gives DiagServiceHandler default implementations that forward every link and data call to the
 * VCI proxy held by the PkgLoaderMgr singleton. The proxy is fetched on each call, so a proxy set
 * or cleared later takes effect at once; when none is present each int method returns 0 and
 * isVciConnected returns false.
 */
package com.jaltanex.diaginfoloader;

import com.jaltanex.adiagservice.diag.DiagServiceHandler;

public interface DiagServiceHandlerEx extends DiagServiceHandler {

    @Override
    default int getLinkMode() {
        final IVciProxy iVciProxy = PkgLoaderMgr.get().getVciProxy();
        if(null == iVciProxy) return 0;
        return iVciProxy.getLinkMode();
    }

    @Override
    default boolean isVciConnected() {
        final IVciProxy iVciProxy = PkgLoaderMgr.get().getVciProxy();
        if(null == iVciProxy) return false;
        return iVciProxy.isVciConnected();
    }

    @Override
    default int readService(byte[] data, int offset, int size) {
        final IVciProxy iVciProxy = PkgLoaderMgr.get().getVciProxy();
        // Without a proxy this looks like a read of zero bytes.
        if(null == iVciProxy) return 0;
        return iVciProxy.readService(data, offset, size);
    }

    @Override
    default int writeService(byte[] data) {
        final IVciProxy iVciProxy = PkgLoaderMgr.get().getVciProxy();
        if(null == iVciProxy) return 0;
        return iVciProxy.writeService(data);
    }

    @Override
    default int cleanInput() {
        final IVciProxy iVciProxy = PkgLoaderMgr.get().getVciProxy();
        if(null == iVciProxy) return 0;
        return iVciProxy.cleanInput();
    }

    @Override
    default int cleanOutput() {
        final IVciProxy iVciProxy = PkgLoaderMgr.get().getVciProxy();
        if(null == iVciProxy) return 0;
        return iVciProxy.cleanOutput();
    }

    @Override
    default int getVciStyle() {
        final IVciProxy iVciProxy = PkgLoaderMgr.get().getVciProxy();
        if(null == iVciProxy) return 0;
        return iVciProxy.getVciStyle();
    }
}
