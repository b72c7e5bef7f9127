package com.jaltanex.diaginfoloader.local;

import com.jaltanex.diaginfoloader.IPkgInfoProvider;

/**
 * 本地诊断包信息提供者，包随应用资产（assets）发布
 */
public interface ILocalPkgInfoProvider extends IPkgInfoProvider {
    /* 资产中诊断包的根目录 */
    String getAssetRoot();
}
