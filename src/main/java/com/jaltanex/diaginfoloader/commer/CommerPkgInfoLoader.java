/*
 * Prepares a commercial-vehicle diagnosis with two checks run in order. First the menu check
 * resolves the relocation to exactly one engine/ECU entry and fills the load parameters. Then the
 * package check parses the package info for that entry. When auto-upgrade is set, a missing menu
 * or package is upgraded through the batch upgrade task and checked again; otherwise the task ends
 * with a negative result code. The menu/package task type also selects the busy and failed codes
 * given to the base class.
 */
package com.jaltanex.diaginfoloader.commer;

import com.jaltanex.adiagservice.data.DiagParam;
import com.jaltanex.commer.data.DieselData;
import com.jaltanex.diaginfoloader.DiagPkgInfoLoaderWithBatchUpgrade;
import com.jaltanex.diaginfoloader.DiagPkgParser;
import com.jaltanex.diaginfoloader.DiagTaskListener;
import com.jaltanex.diaginfoloader.IPkgInfoProvider;
import com.jaltanex.diaginfoloader.commer.db.CommerMenuDbProxy;
import com.jaltanex.diaginfoloader.data.DiagLoadParam;
import com.jaltanex.diaginfoloader.upgrade.PkgUpgradeListener;
import com.jaltanex.diaginfoloader.utils.StrUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class CommerPkgInfoLoader<T extends DiagTaskListener>
        extends DiagPkgInfoLoaderWithBatchUpgrade<T, CommerPkgUpgradeTask> {

    /**
     * Passed to upgradeData, and used to choose the busy and failed result codes below.
     */
    public static final int TASK_TYPE_MENU = 1, TASK_TYPE_PKG = 2;
    private boolean autoUpgradePkg;
    private PkgUpgradeListener pkgUpgradeListener;

    public void setAutoDownloadPkg(boolean auto, PkgUpgradeListener pkgUpgradeListener) {
        autoUpgradePkg = auto;
        this.pkgUpgradeListener = pkgUpgradeListener;
    }

    @Override
    protected boolean isCommer() {
        return true;
    }

    private boolean checkMenuLoad() {
        if (isCanceled()) return false;

        // A package name given up front skips the menu lookup entirely.
        if (!StrUtil.strEmpty(loadParam.getPkgName())) return true;

        // Without a package name, a valid relocation is required to search the menu; otherwise the
        // result is -2.
        if (loadParam.getRelocation() == null || !loadParam.getRelocation().valid()) {
            setDiagTaskResult(-2);
            return false;
        }

        CommerPkgParser pkgParser = CommerPkgMgr.get().getPkgParser();
        // An invalid menu gives -3 without auto-upgrade, and -6 if it is still invalid after an
        // upgrade. A failed upgrade returns without this method setting a result.
        if (!pkgParser.menuValid(loadParam.getMenuType())) {
            if (!autoUpgradePkg) {
                setDiagTaskResult(-3);
                return false;
            }

            if (!upgradeData(TASK_TYPE_MENU, pkgParser.getMenuPkgName(), pkgUpgradeListener))
                return false;

            if (!pkgParser.menuValid(loadParam.getMenuType())) {
                setDiagTaskResult(-6);
                return false;
            }
        }

        // 读取菜单
        List<DieselData> dieselDataList = getDieselData();
        // The candidate list is stored and listener task 1 is posted before the count is checked,
        // so the listener sees the matches even when there are none or several.
        loadParam.setTargetList(dieselDataList);
        post2Main(createListenerTask(1));

        // No match gives -13. More than one match, e.g. three, returns false without this method
        // setting a code.
        if (dieselDataList.isEmpty()) setDiagTaskResult(-13);
        if (dieselDataList.size() != 1) return false;

        DieselData dieselData = dieselDataList.get(0);
        // 成功回填参数
        loadParam.setLocatedEcu(dieselData2LocatedEcu(dieselData))
                .setCarName(dieselData.getName())
                .setPkgName(dieselData.getPath())
                .setEcuId(dieselData.getId());

        return true;
    }

    @Override
    public List<DieselData> getDieselData() {
        // The menu database of the current menu type is read on every call, with no caching here.
        return new CommerMenuDbProxy(loadParam.getMenuType()).readData(loadParam.getRelocation());
    }

    @Override
    public DiagPkgParser getDiagPkgParser() {
        return CommerPkgMgr.get().getPkgParser();
    }

    @Override
    protected void diagParamAdditional(DiagParam param) {
        super.diagParamAdditional(param);
        param.setFuncEntryMask(readEntryMask(loadParam));
    }

    protected String readEntryMask(DiagLoadParam loadParam) {
        String pkg = loadParam.getPkgName();
        // Without a package name no entry mask is looked up.
        if (pkg == null || pkg.isEmpty()) return null;
        return CommerPkgMgr.get().getPkgParser()
                .getEntryMask(loadParam.getMenuType(), getGroupId(loadParam), loadParam.getCarId());
    }

    protected Integer getGroupId(DiagLoadParam loadParam) {
        Integer groupId = null;
        try {
            // A group id that fails to parse gives null, e.g. "12" gives 12 but "abc" or null
            // gives null.
            groupId = Integer.parseInt(loadParam.getCarGroupId());
        } catch (Exception ignore) {
        }
        return groupId;
    }

    @SuppressWarnings("unused")
    private ArrayList<DieselData> createDummyList() {
        ArrayList<DieselData> dieselDataList = new ArrayList<>();

        dieselDataList.add(new DieselData().setId("W0063").setName("潍柴自主").setAlias("潍柴自主1").setPath("weic_wise/w10a015"));
        dieselDataList.add(new DieselData().setId("W0064").setName("潍柴自主").setAlias("潍柴自主2").setPath("weic_wise/w10a016"));
        dieselDataList.add(new DieselData().setId("W0065").setName("潍柴自主").setAlias("潍柴自主3").setPath("weic_wise/w10a017"));

        return dieselDataList;
    }

    @Override
    protected IPkgInfoProvider getPkgInfoProvider() {
        return CommerPkgMgr.get().getInfoProvider();
    }

    private boolean checkPkgLoad() {
        if (isCanceled()) return false;

        // diagPkgInfo is read straight after this call, so createDiagPkgInfo must have set it.
        createDiagPkgInfo();
        if (!diagPkgInfo.getDataValid()) {
            // An invalid package gives -7 without auto-upgrade, and -11 if it is still invalid
            // after the upgrade.
            if (!autoUpgradePkg) {
                setDiagTaskResult(-7);
                return false;
            }

            if (!upgradeData(TASK_TYPE_PKG, loadParam.getPkgName(), pkgUpgradeListener))
                return false;

            // The package is parsed again after the upgrade, with the same name, language and
            // target version.
            diagPkgInfo = getDiagPkgParser().parsePkgInfo(loadParam.getPkgName(), loadParam.getLang(), loadParam.getTargetVersion());
            if (!diagPkgInfo.getDataValid()) {
                setDiagTaskResult(-11);
                return false;
            }
        }
        return true;
    }

    @Override
    protected CommerPkgUpgradeTask getDiagPkgUpgradeTask() {
        return CommerPkgUpgradeTask.get(this);
    }

    @Override
    protected boolean initPkgInfo() {
        // The && makes the package check run only after the menu check has filled in the package
        // name.
        return checkMenuLoad() && checkPkgLoad();
    }

    @Override
    protected String getDbType() {
        return "commer";
    }

    @Override
    protected String getCarVer() {
        // Null until package info has been created.
        return diagPkgInfo == null ? null : diagPkgInfo.getVer();
    }

    @Override
    protected int getUpgradeTaskBusyResult(int type) {
        // Menu tasks map to -4 when busy and -5 when failed; package tasks map to -9 and -10.
        return type == TASK_TYPE_MENU ? -4 : -9;
    }

    @Override
    protected int getUpgradeTaskFailedResult(int type) {
        return type == TASK_TYPE_MENU ? -5 : -10;
    }
}
