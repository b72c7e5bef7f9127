/*
 * Bean for a commercial version query result: a product class path and one PkgVerList per package.
 */
package com.jaltanex.diaginfoloader.data;

import java.io.Serializable;
import java.util.List;

/**
 * 商用车版本查询结果：产品分类路径与各包的版本列表
 */
public class PkgVerListList implements Serializable {
    private String productClassPath;
    /**
     * Null until set; each entry carries its own path and versions.
     */
    private List<PkgVerList> vers;

    public String getProductClassPath() {
        return productClassPath;
    }

    public PkgVerListList setProductClassPath(String productClassPath) {
        this.productClassPath = productClassPath;
        return this;
    }

    public List<PkgVerList> getVers() {
        return vers;
    }

    public PkgVerListList setVers(List<PkgVerList> vers) {
        this.vers = vers;
        return this;
    }
}
