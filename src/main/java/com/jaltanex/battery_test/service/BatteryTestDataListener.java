/*
 * Callback contract for the four battery test events: start, module layout, each data sample and
 * stop. Each method carries a numeric id through ListenerMethod and has an empty default body, so
 * implementers override only what they need.
 */
package com.jaltanex.battery_test.service;

import com.jaltanex.diag.data.batry_test.BatteryData;
import com.jaltanex.diag.data.batry_test.BatteryModuleInfo;
import com.jaltanex.diag.data.batry_test.BatteryTestEnable;
import com.welrorel.osal.annotation.ListenerMethod;

public interface BatteryTestDataListener {
    int ON_START = 1;
    int ON_MODULE_INFO = 2;
    int ON_DATA = 3;
    int ON_STOPPED = 4;

    @ListenerMethod(id = ON_START)
    default void onBatteryTestStart(BatteryTestEnable event){}

    @ListenerMethod(id = ON_MODULE_INFO)
    default void onBatteryModuleInfo(BatteryModuleInfo event){}

    @ListenerMethod(id = ON_DATA)
    default void onBatteryTestData(BatteryData event){}

    @ListenerMethod(id = ON_STOPPED)
    default void onBatteryTestStopped(BatteryTestEnable event){}
}
