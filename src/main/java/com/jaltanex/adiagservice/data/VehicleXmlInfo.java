/*
 * Describes one vehicle XML file: whether it is internal, a numeric data type, car path, version,
 * language, file name and download URL. Every setter returns this, so an instance is filled in one
 * chained expression. Unset strings stay null, dataType stays zero and internal stays false.
 */
package com.jaltanex.adiagservice.data;

/**
 * 车型 xml 文件的信息（getInfo 53）
 */
public class VehicleXmlInfo {
    private boolean internal;
    private int dataType;
    private String carPath;
    private String version;
    private String lang;
    private String fileName;
    private String fileUrl;

    /**
     * Uses the get prefix rather than is for a boolean, and bean-style tools still map it to an
     * internal property.
     */
    public boolean getInternal() {
        return internal;
    }

    public VehicleXmlInfo setInternal(boolean internal) {
        this.internal = internal;
        return this;
    }

    public int getDataType() {
        return dataType;
    }

    public VehicleXmlInfo setDataType(int dataType) {
        this.dataType = dataType;
        return this;
    }

    public String getCarPath() {
        return carPath;
    }

    public VehicleXmlInfo setCarPath(String carPath) {
        this.carPath = carPath;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public VehicleXmlInfo setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getLang() {
        return lang;
    }

    public VehicleXmlInfo setLang(String lang) {
        this.lang = lang;
        return this;
    }

    public String getFileName() {
        return fileName;
    }

    public VehicleXmlInfo setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public VehicleXmlInfo setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
        return this;
    }
}
