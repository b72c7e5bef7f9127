/*
 * Response bean for the commercial menu package version: a success flag plus a nested Data, with
 * getters and setters only and no checks.
 */
package com.jaltanex.diaginfoloader.commer.data;

import java.io.Serializable;

/**
 * 服务器返回的商用车菜单包版本（downfile/getfile2）
 */
public class MenuOssVer implements Serializable {
    /**
     * false unless set; data likewise stays null when absent.
     */
    private boolean success;
    private Data data;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Version details: an int version number, a version string, a date string, a storage path and
     * a long file size.
     */
    public static class Data implements Serializable {
        private int version;
        private String filever;
        private String verDate;
        private String ossPath;
        /**
         * Declared long, so sizes beyond the int limit of about 2 GB fit.
         */
        private long filesize;

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getFilever() {
            return filever;
        }

        public void setFilever(String filever) {
            this.filever = filever;
        }

        public String getVerDate() {
            return verDate;
        }

        public void setVerDate(String verDate) {
            this.verDate = verDate;
        }

        public String getOssPath() {
            return ossPath;
        }

        public void setOssPath(String ossPath) {
            this.ossPath = ossPath;
        }

        public long getFilesize() {
            return filesize;
        }

        public void setFilesize(long filesize) {
            this.filesize = filesize;
        }
    }
}
