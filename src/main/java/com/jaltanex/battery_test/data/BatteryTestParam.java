/*
 * Holds the selection for the current battery test (brand, menu path, entry and module) plus the
 * collected BatteryModuleData keyed by data type. The instance comes from BatteryTestMgr through
 * get(). setTestParam starts a new selection and createNewTest starts a new run, and both empty
 * the collected data.
 */
package com.jaltanex.battery_test.data;

import com.jaltanex.battery_test.service.BatteryTestMgr;

import java.util.HashMap;
import java.util.List;

public class BatteryTestParam {
    private Brand currentBrand;
    private List<MenuPath> currentMenuPath;
    private EntryInfo currentEntryInfo;
    private ModuleInfo currentModuleInfo;
    private final HashMap<Integer, BatteryModuleData> moduleDataMap = new HashMap<>();

    /**
     * Static, so the counter is shared by all instances and only grows; it starts at 0, so the
     * first test is number 1.
     */
    private static int busiNum;

    public static BatteryTestParam get() {
        return BatteryTestMgr.get().getBatteryTestParam();
    }

    public int createNewTest() {
        moduleDataMap.clear();
        return ++busiNum;
    }

    public int getBusiNum() {
        return busiNum;
    }

    public Brand getCurrentBrand() {
        return currentBrand;
    }

    public BatteryTestParam setCurrentBrand(Brand currentBrand) {
        this.currentBrand = currentBrand;
        return this;
    }

    public List<MenuPath> getCurrentMenuPath() {
        return currentMenuPath;
    }

    public BatteryTestParam setCurrentMenuPath(List<MenuPath> currentMenuPath) {
        this.currentMenuPath = currentMenuPath;
        return this;
    }

    public EntryInfo getCurrentEntryInfo() {
        return currentEntryInfo;
    }

    public BatteryTestParam setCurrentEntryInfo(EntryInfo currentEntryInfo) {
        this.currentEntryInfo = currentEntryInfo;
        return this;
    }

    public ModuleInfo getCurrentModuleInfo() {
        return currentModuleInfo;
    }

    public BatteryTestParam setCurrentModuleInfo(ModuleInfo currentModuleInfo) {
        this.currentModuleInfo = currentModuleInfo;
        return this;
    }

    public HashMap<Integer, BatteryModuleData> getModuleDataMap() {
        return moduleDataMap;
    }

    public BatteryTestParam setTestParam(Brand brand, List<MenuPath> menuPath, EntryInfo entryInfo) {
        setCurrentBrand(brand);
        setCurrentMenuPath(menuPath);
        setCurrentEntryInfo(entryInfo);
        // Cleared so a module chosen under an earlier entry is not carried over.
        setCurrentModuleInfo(null);
        moduleDataMap.clear();
        return this;
    }

    /**
     * Keys are data types, 1 for voltage and 2 for temperature; the result is null when no data of
     * that type was stored.
     */
    public BatteryModuleData getModuleData(int dataType) {
        return moduleDataMap.get(dataType);
    }

    public BatteryModuleData getVoltageData() {
        return getModuleData(1);
    }

    public BatteryModuleData getTemperatureData() {
        return getModuleData(2);
    }

    public boolean hasVoltageData() {
        return getVoltageData() != null;
    }

    public boolean hasTemperatureData() {
        return getTemperatureData() != null;
    }
}
