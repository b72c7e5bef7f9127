/*
 * Acts as the single hub for battery test events: holds the info provider and the current
 * BatteryTestParam, filters incoming events by business number and forwards accepted ones to
 * registered listeners through BatteryTestMonitor. createInstance must run before get returns
 * anything, and other classes here call get() without a null check. A module info event rebuilds
 * the per-data-type map that later samples are stored in, so a sample whose type was not announced
 * for the current busiNum is dropped.
 */
package com.jaltanex.battery_test.service;

import com.jaltanex.battery_test.data.BatteryModuleData;
import com.jaltanex.battery_test.data.BatteryTestParam;
import com.jaltanex.diag.data.batry_test.BatteryData;
import com.jaltanex.diag.data.batry_test.BatteryDataInfo;
import com.jaltanex.diag.data.batry_test.BatteryModuleInfo;
import com.jaltanex.diag.data.batry_test.BatteryTestEnable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BatteryTestMgr extends BatteryTestMonitor {
    private final IBatteryTestInfoProvider infoProvider;
    private static BatteryTestMgr instance = null;
    /**
     * One parameter object for the lifetime of this instance; its busiNum decides which events are
     * accepted and its module map holds the data for each type.
     */
    private final BatteryTestParam batteryTestParam = new BatteryTestParam();

    private BatteryTestMgr(IBatteryTestInfoProvider infoProvider) {
        this.infoProvider = infoProvider;
    }

    public static BatteryTestMgr get() {
        return instance;
    }

    /**
     * Releases any previous instance before replacing it, so these methods keep at most one
     * manager alive.
     */
    public static BatteryTestMgr createInstance(IBatteryTestInfoProvider infoProvider) {
        destroyInstance();
        instance = new BatteryTestMgr(infoProvider);
        return instance;
    }

    public static void destroyInstance() {
        BatteryTestMgr instance = get();
        if (instance != null) {
            instance.release();
            BatteryTestMgr.instance = null;
        }
    }

    @Override
    public void release() {
        super.release();
        clearConvertor();
    }

    private void clearConvertor() {

    }

    public IBatteryTestInfoProvider getInfoProvider() {
        return infoProvider;
    }

    /**
     * Returns true when the event matches the current busiNum and was dispatched as start or stop;
     * a null or mismatched event returns false without notifying anyone.
     */
    public boolean onBatteryTestEnable(BatteryTestEnable batteryTestEnable) {
        if (batteryTestEnable != null) {
            BatteryTestParam param = getBatteryTestParam();
            if (batteryTestEnable.getBusiNum() == param.getBusiNum()) {
                boolean enable = batteryTestEnable.getEnable();
                if (enable) {
                    onBatteryTestStart(batteryTestEnable);
                } else {
                    onBatteryTestStopped(batteryTestEnable);
                }
                return true;
            }
        }

        return false;
    }

    @Override
    public void onBatteryModuleInfo(BatteryModuleInfo batteryModuleInfo) {
        BatteryTestParam param = getBatteryTestParam();
        if (batteryModuleInfo != null && batteryModuleInfo.getBusiNum() == param.getBusiNum()) {
            // Clears the old layout before rebuilding, so types missing from this module info stop
            // receiving data; when two entries share a data type, the later one replaces the
            // earlier.
            param.getModuleDataMap().clear();
            if (batteryModuleInfo.getBaseInfo() != null) {
                for (BatteryDataInfo dataInfo : batteryModuleInfo.getBaseInfo()) {
                    param.getModuleDataMap().put(dataInfo.getDataType(), new BatteryModuleData(dataInfo));
                }
            }
            super.onBatteryModuleInfo(batteryModuleInfo);
        }
    }

    @Override
    public void onBatteryTestData(BatteryData batteryData) {
        BatteryTestParam param = getBatteryTestParam();
        // Drops samples that are null, flagged invalid or from another busiNum.
        if (batteryData != null && batteryData.getValueValid() && batteryData.getBusiNum() == param.getBusiNum()) {
            BatteryModuleData moduleData = param.getModuleDataMap().get(batteryData.getDataType());

            // Listeners are notified only when module info announced the type and putData accepts
            // the sample.
            if (moduleData != null && moduleData.putData(batteryData)) {
                super.onBatteryTestData(batteryData);
            }
        }
    }

    public BatteryTestParam getBatteryTestParam() {
        return batteryTestParam;
    }

    /**
     * Resolves each relative image name against the provider's image path, e.g. "a.png" becomes
     * <image path>/a.png; a null list yields an empty list.
     */
    public List<String> createRealImagePath(List<String> imageList) {
        List<String> realImageList = new ArrayList<>();
        if (imageList != null) {
            for (String image : imageList) {
                File imageFile = new File(getInfoProvider().getImagePath(), image);
                realImageList.add(imageFile.getAbsolutePath());
            }
        }

        return realImageList;
    }
}
