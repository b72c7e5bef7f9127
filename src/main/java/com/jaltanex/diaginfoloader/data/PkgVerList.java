/*
 * Bean holding one package path and its version list.
 */
package com.jaltanex.diaginfoloader.data;

import java.io.Serializable;
import java.util.List;

/**
 * 服务器返回的一个包（路径）的版本列表，第一个为最新版本
 */
public class PkgVerList implements Serializable {
    private String path;
    /**
     * Stored as given. LocalPkgParser passes an immutable single-element list here, so callers
     * must not add to it.
     */
    private List<PkgVer> vers;

    public String getPath() {
        return path;
    }

    public PkgVerList setPath(String path) {
        this.path = path;
        return this;
    }

    public List<PkgVer> getVers() {
        return vers;
    }

    public PkgVerList setVers(List<PkgVer> vers) {
        this.vers = vers;
        return this;
    }
}
