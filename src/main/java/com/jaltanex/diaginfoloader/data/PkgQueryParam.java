/*
 * Chainable parameter set for an update-package query, holding a host serial number, a row count,
 * two path lists, a language and a release date, with a multi-line toString for logging.
 */
package com.jaltanex.diaginfoloader.data;

import java.io.Serializable;
import java.util.List;

public class PkgQueryParam implements Serializable {
    //主机序列号
    private String sn;
    private int rows;
    private List<String> cvpath;
    private String lang;
    private List<String> path;
    //更新包发布日期
    private int releaseDate;

    public String getSn() {
        return sn;
    }

    public PkgQueryParam setSn(String sn) {
        this.sn = sn;
        return this;
    }

    public int getRows() {
        return rows;
    }

    public PkgQueryParam setRows(int rows) {
        this.rows = rows;
        return this;
    }

    public List<String> getCvpath() {
        return cvpath;
    }

    /**
     * Lists are stored by reference, so later changes to the caller's list show up here.
     */
    public PkgQueryParam setCvpath(List<String> cvpath) {
        this.cvpath = cvpath;
        return this;
    }

    public String getLang() {
        return lang;
    }

    public PkgQueryParam setLang(String lang) {
        this.lang = lang;
        return this;
    }

    public List<String> getPath() {
        return path;
    }

    public PkgQueryParam setPath(List<String> path) {
        this.path = path;
        return this;
    }

    public int getReleaseDate() {
        return releaseDate;
    }

    public PkgQueryParam setReleaseDate(int releaseDate) {
        this.releaseDate = releaseDate;
        return this;
    }

    @Override
    public String toString() {
        // The path list is left out of this text, so two params differing only in path print the
        // same.
        return "\n    " + "PkgQueryParam{" +
                "\n        sn=\"" + sn + '"' +
                "\n        rows=" + rows +
                "\n        cvpath=" + cvpath +
                "\n        lang=\"" + lang + '"' +
                "\n        releaseDate=" + releaseDate +
                "\n    " + '}' + "PkgQueryParam\n";
    }

}
