/*
 * Loads free feature packages: it resolves the package directory, builds its DiagPkgInfo and
 * rejects missing data before loading goes on. The path comes from the load parameters or, when
 * only a name is given, from the data path of the FeaturePkgMgr provider; the resolved info also
 * supplies the version that getCarVer reports.
 */
package com.jaltanex.diaginfoloader;

import com.jaltanex.diaginfoloader.function.FeaturePkgMgr;

import java.io.File;

/**
 * 免费功能包信息加载实现
 */
public abstract class FreeFeaturePkgInfoLoader<T extends DiagTaskListener> extends DiagPkgInfoLoader<T> {

    /**
     * A cancel, or an empty data path with no package name, returns false without setting a result code. Data that is
     * missing or invalid sets result -7.
     */
    private boolean checkPkgLoad() {
        if (isCanceled()) {
            return false;
        }
        if (strEmpty(loadParam.getDataPath()) && strEmpty(loadParam.getPkgName())) {
            return false;
        }
        String pathStr = loadParam.getDataPath();
        // 未设置路径时，到功能包数据目录下查找对应的包
        if(strEmpty(pathStr) && !strEmpty(loadParam.getPkgName())) {
            // With only a name, the package is looked up under the feature data path, so name X
            // becomes that path joined with X.
            File path = new File(getPkgInfoProvider().getDataPath(), loadParam.getPkgName());
            pathStr = path.getAbsolutePath();
        }
        if(strEmpty(pathStr)) {
            setDiagTaskResult(-7);
            return false;
        }
        // Stored in the inherited diagPkgInfo field, which getCarVer reads afterwards.
        diagPkgInfo = DiagPkgParser.createPathedDiagPkgInfo(pathStr, loadParam.getLang());
        if (!diagPkgInfo.getDataValid()) {
            setDiagTaskResult(-7);
            return false;
        }
        return true;
    }

    @Override
    protected String getDbType() {
        return "free feature";
    }

    @Override
    protected IPkgInfoProvider getPkgInfoProvider() {
        return FeaturePkgMgr.get().getInfoProvider();
    }

    @Override
    protected boolean initPkgInfo() {
        return checkPkgLoad();
    }

    @Override
    protected String getCarVer() {
        // null until initPkgInfo has built the info.
        return null != diagPkgInfo ? diagPkgInfo.getVer() : null;
    }
}
