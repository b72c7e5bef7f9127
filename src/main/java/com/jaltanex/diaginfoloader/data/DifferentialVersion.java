/*
 * Describes one upgrade file entry, either a full package or a differential one. Each entry holds
 * an integer version code, a standard version string and a float version derived from that string.
 * The float form feeds getFVerCode, which lets sortVerList order a list by either the code or the
 * string version. isDifferential classifies the entry from isDifference.
 */
package com.jaltanex.diaginfoloader.data;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class DifferentialVersion implements Serializable {

    //文件名
    private String filename;
    //是否差分包 0:否 >0:是
    private int isDifference;
    //版本代码
    private int version;
    //标准版本号
    private String filever;
    //浮点版本号
    private float fFileVer;
    //升级包OSS路径
    private String ossPath;
    //升级描述
    private String verDesc;
    //是否发布
    private int isPublish;
    //发布日期
    private String verDate;
    //文件大小
    private long filesize;

    public String getFilename() {
        return filename;
    }

    public DifferentialVersion setFilename(String filename) {
        this.filename = filename;
        return this;
    }

    public int getIsDifference() {
        return isDifference;
    }

    public DifferentialVersion setIsDifference(int isDifference) {
        this.isDifference = isDifference;
        return this;
    }

    public int getVersion() {
        return version;
    }

    public DifferentialVersion setVersion(int version) {
        this.version = version;
        return this;
    }

    public String getFilever() {
        return filever;
    }

    public DifferentialVersion setFilever(String filever) {
        this.filever = filever;
        // fFileVer has no setter and is set only here, through PkgVer.getVersionFloat. "v2.5" or
        // "V2.5" gives 2.5, while null or a string not of the form v<digits>[.<digits>] gives 1.0.
        this.fFileVer = PkgVer.getVersionFloat(filever);
        return this;
    }

    public String getOssPath() {
        return ossPath;
    }

    public DifferentialVersion setOssPath(String ossPath) {
        this.ossPath = ossPath;
        return this;
    }

    public String getVerDesc() {
        return verDesc;
    }

    public DifferentialVersion setVerDesc(String verDesc) {
        this.verDesc = verDesc;
        return this;
    }

    public int getIsPublish() {
        return isPublish;
    }

    public DifferentialVersion setIsPublish(int isPublish) {
        this.isPublish = isPublish;
        return this;
    }

    public String getVerDate() {
        return verDate;
    }

    public DifferentialVersion setVerDate(String verDate) {
        this.verDate = verDate;
        return this;
    }

    public long getFilesize() {
        return filesize;
    }

    public DifferentialVersion setFilesize(long filesize) {
        this.filesize = filesize;
        return this;
    }

    /**
     * 获取浮点版本
     * @param useVerCode 是否使用版本代码
     * @return 浮点类型版本号
     */
    public float getFVerCode(boolean useVerCode) {
        // The integer version is widened to float when useVerCode is set, so both kinds of key
        // compare with Float.compare.
        return useVerCode ? version : fFileVer;
    }

    /**
     * 版本升序排序
     */
    public static void sortVerList(List<DifferentialVersion> verList, boolean useVerCode) {
        if (verList == null || verList.isEmpty()) return;
        // Sorts the caller's list in place in ascending order. Collections.sort is stable, so
        // entries with equal keys keep their order; for example, codes 3, 1, 2 with useVerCode
        // true become 1, 2, 3.
        Collections.sort(verList, (o1, o2) -> Float.compare(o1.getFVerCode(useVerCode), o2.getFVerCode(useVerCode)));
    }

    /**
     * 是否是增量包
     */
    public boolean isDifferential() {
        // Any positive isDifference counts as differential; 0 or a negative value means a full
        // package.
        return getIsDifference() > 0;
    }

    @Override
    public String toString() {
        // Multi-line debug text; fFileVer is not included.
        return "\n    " + "DifferentialVersion{" +
                "\n        filename=\"" + filename + '"' +
                "\n        isDifference=" + isDifference +
                "\n        version=" + version +
                "\n        filever=\"" + filever + '"' +
                "\n        ossPath=\"" + ossPath + '"' +
                "\n        verDesc=\"" + verDesc + '"' +
                "\n        isPublish=" + isPublish +
                "\n        verDate=\"" + verDate + '"' +
                "\n        filesize=" + filesize +
                "\n    " + '}' + "DifferentialVersion\n";
    }

}
