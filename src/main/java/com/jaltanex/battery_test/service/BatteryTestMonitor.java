/*
 * Fans each battery test event out to the listeners registered with the MultiCaller base. It
 * implements the listener interface itself, so a source can deliver events to it as if to one
 * listener. Each method walks the list returned by copyListenerList() and calls the same method
 * with the same event on every entry.
 */
package com.jaltanex.battery_test.service;

import com.jaltanex.diag.data.batry_test.BatteryData;
import com.jaltanex.diag.data.batry_test.BatteryModuleInfo;
import com.jaltanex.diag.data.batry_test.BatteryTestEnable;
import com.welrorel.osal.process.MultiCaller;

public class BatteryTestMonitor extends MultiCaller<BatteryTestDataListener> implements BatteryTestDataListener {
    /**
     * Tells the MultiCaller base which listener interface this caller serves.
     */
    @Override
    public Class<BatteryTestDataListener> getListenerType() {
        return BatteryTestDataListener.class;
    }


    @Override
    public void onBatteryTestStart(BatteryTestEnable event) {
        for (BatteryTestDataListener listener : copyListenerList()) {
            listener.onBatteryTestStart(event);
        }
    }

    @Override
    public void onBatteryModuleInfo(BatteryModuleInfo event) {
        for (BatteryTestDataListener listener : copyListenerList()) {
            listener.onBatteryModuleInfo(event);
        }
    }

    @Override
    public void onBatteryTestData(BatteryData event) {
        for (BatteryTestDataListener listener : copyListenerList()) {
            listener.onBatteryTestData(event);
        }
    }

    @Override
    public void onBatteryTestStopped(BatteryTestEnable event) {
        for (BatteryTestDataListener listener : copyListenerList()) {
            listener.onBatteryTestStopped(event);
        }
    }
}
