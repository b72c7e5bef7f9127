/*
 * Plain holder for one feedback attachment; both fields carry @Expose, so Gson keeps them when it
 * serializes only exposed fields.
 */
package com.jaltanex.lib.diagnosis.model;

import com.google.gson.annotations.Expose;

/**
 * 反馈附件：上传到 OSS 后的文件名与附件类型，随反馈一起提交
 */
public class OssComplainFile {
    @Expose
    private String fileName;

    /**
     * Stays 0 until set, since it is a primitive int.
     */
    @Expose
    private int complainFileType;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getComplainFileType() {
        return complainFileType;
    }

    public void setComplainFileType(int complainFileType) {
        this.complainFileType = complainFileType;
    }
}
