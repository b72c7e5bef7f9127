/*
 * Package parser of type 0 for packages shipped as app assets, resolving each package to
 * <assetRoot>/<pkgName>/. Version queries read each package's version.json from assets instead of
 * contacting a server. getPkgAsset gives the path of the package file itself.
 */
package com.jaltanex.diaginfoloader.local;

import com.alibaba.fastjson.JSON;
import com.jaltanex.diaginfoloader.BatchPkgVerQueryListener;
import com.jaltanex.diaginfoloader.DiagPkgParser;
import com.jaltanex.diaginfoloader.PkgQueryTask;
import com.jaltanex.diaginfoloader.data.PkgVer;
import com.jaltanex.diaginfoloader.data.PkgVerList;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 本地诊断包解析，包类型为0。包放在资产 <assetRoot>/<pkgName>/ 下：data.7z 与版本文件 version.json
 */
public class LocalPkgParser extends DiagPkgParser {
    private static final String PKG_ASSET_NAME = "data.7z";
    private static final String ASSET_VER_FILE_NAME = "version.json";

    @Override
    protected int getDiagPkgType() {
        return 0;
    }

    public String getPkgAsset(String pkgName) {
        // For example, asset root "diag" and package "X" give "diag/X/data.7z".
        return getAssetRoot() + "/" + pkgName + "/" + PKG_ASSET_NAME;
    }

    private String getAssetRoot() {
        return ((ILocalPkgInfoProvider) getInfoProvider()).getAssetRoot();
    }

    /**
     * 版本由资产中的version.json给出，没有该文件的包不出现在结果中
     */
    @Override
    public PkgQueryTask createQueryTask() {
        return new PkgQueryTask() {
            @Override
            public List<PkgVerList> getDiagPkgVerList(List<String> pkgNames, String langName, BatchPkgVerQueryListener bpvql) {
                List<PkgVerList> ret = new ArrayList<>();
                for (String pkgName : pkgNames) {
                    // If the task is canceled between packages, it returns null rather than the
                    // partial list.
                    if (isCanceled()) return null;
                    PkgVer ver = readAssetVer(pkgName);
                    if (ver != null) {
                        // Each package that has a version file gets exactly one version, the one
                        // read from it.
                        ret.add(new PkgVerList().setPath(pkgName).setVers(Collections.singletonList(ver)));
                    }
                }
                return ret;
            }
        };
    }

    private PkgVer readAssetVer(String pkgName) {
        String asset = getAssetRoot() + "/" + pkgName + "/" + ASSET_VER_FILE_NAME;
        try (InputStream is = getInfoProvider().getContext().getAssets().open(asset)) {
            // Sizes the buffer from available() and reads once. A negative read count is clamped
            // to 0, so an empty string is parsed instead of throwing.
            byte[] buf = new byte[is.available()];
            int len = is.read(buf);
            return JSON.parseObject(new String(buf, 0, Math.max(len, 0), StandardCharsets.UTF_8), PkgVer.class);
        } catch (Exception e) {
            return null;
        }
    }
}
