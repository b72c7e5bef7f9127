/*
 * Wraps a list of xml file paths to preload. The list is kept by reference and stays null until
 * set.
 */
package com.jaltanex.adiagservice.data;

import java.util.List;

/**
 * 需要预先加载替换的 xml 文件列表（getInfo 44）
 */
public class PreLoadFileInfo {
    private List<String> fileList;

    public List<String> getFileList() {
        return fileList;
    }

    public PreLoadFileInfo setFileList(List<String> fileList) {
        this.fileList = fileList;
        return this;
    }
}
