/*
 * Holds an upgrade state code in an AtomicInteger and reports it to DiagPkgUpgradeListener
 * instances on the main thread; setState writes the code and then posts a notification to the
 * listeners.
 */
package com.jaltanex.diaginfoloader;

import com.jaltanex.diaginfoloader.data.UpgradePkgInfo;
import com.welrorel.osal.process.IMultiCaller;
import com.welrorel.osal.process.MainHandle;

import java.util.concurrent.atomic.AtomicInteger;

public interface IUpgradeState extends IMultiCaller<DiagPkgUpgradeListener> {
    int STATE_NONE = 0;
    int STATE_QUERYING = 1;
    int STATE_CALC = 2;
    int STATE_QUERY_DONE = 3;
    int STATE_UPGRADING = 4;
    int STATE_UPGRADE_DONE = 5;
    int STATE_OUT_OF_DISK = 6;
    int STATE_BUSY = 7;
    int STATE_CANCELED = 8;

    default int getState() {
        return getStateObj().get();
    }

    default void setState(int state) {
        getStateObj().set(state);
        callListenerOnMain();
    }

    default void callListenerOnMain(DiagPkgUpgradeListener listener) {
        // The state and current info are read when the posted task runs, not when it is posted, so
        // the listener sees the latest values.
        MainHandle.getInstance().runOnMain(() -> listener.onDiagPkgUpgradeState(getState(), getCurrentUpgradeInfo()));
    }

    default void callListenerOnMain() {
        MainHandle.getInstance().runOnMain(() -> {
            // Two quick setState calls can therefore both report the second state.
            for (DiagPkgUpgradeListener listener : copyListenerList()) {
                listener.onDiagPkgUpgradeState(getState(), getCurrentUpgradeInfo());
            }
        });
    }

    @Override
    default Class<DiagPkgUpgradeListener> getListenerType() {
        return DiagPkgUpgradeListener.class;
    }

    AtomicInteger getStateObj();

    UpgradePkgInfo getCurrentUpgradeInfo();
}
