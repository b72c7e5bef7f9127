package com.jaltanex.battery_test.service;

import com.jaltanex.battery_test.data.BatteryTestParam;
import com.jaltanex.battery_test.data.EntryInfo;
import com.jaltanex.battery_test.data.ModuleInfo;

/**
 * 蓄电池测试接口
 */
public interface IBatteryTester {

    /**
     * 开始蓄电池测试
     *
     * @param enterInfo 进入蓄电池测试的信息
     * @param module 蓄电池测试的模块信息
     */
    default void startBatteryTest(EntryInfo enterInfo, ModuleInfo module) {
        // Each call asks BatteryTestParam for createNewTest() and passes that result on as the
        // business number.
        startBatteryTest(BatteryTestParam.get().createNewTest(), enterInfo, module);
    }

    /**
     * 开始蓄电池测试
     *
     * @param busiNumber 蓄电池测试的业务编号
     * @param enterInfo 进入蓄电池测试的信息
     * @param module 蓄电池测试的模块信息
     */
    void startBatteryTest(int busiNumber, EntryInfo enterInfo, ModuleInfo module);


    /**
     * 停止蓄电池测试
     */
    default void stopBatteryTest() {
        // Stops the test under whatever business number BatteryTestParam currently holds, not one
        // the caller passes in.
        stopBatteryTest(BatteryTestParam.get().getBusiNum());
    }

    /**
     * 停止当前蓄电池测试
     * @param busiNumber 业务编号
     */
    void stopBatteryTest(int busiNumber);
}
