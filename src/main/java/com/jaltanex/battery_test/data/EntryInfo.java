/*
 * Persisted entry parameters: notice text, entry name, protocol, supported data types, module id,
 * node and images. The comma-separated image column is split into imageList each time setImage
 * runs. Child modules are attached separately through setModuleInfoList, since that list is not a
 * column.
 */
package com.jaltanex.battery_test.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * @name EntryInfo
 * @description 入口参数
 */
@Table(name = DbKey.ENTRY_INFO)
public class EntryInfo implements Serializable {
    @Column(name = DbKey.ID, isId = true)
    private int id;
    @Column(name = DbKey.INFO)
    private String info;
    @Column(name = DbKey.ENTRY)
    private String entry;
    @Column(name = DbKey.PROTOCOL)
    private String protocol;
    /**
     * Bit flags: 1 is voltage and 2 is temperature; e.g. 3 supports both.
     */
    @Column(name = DbKey.DATA_TYPE)
    private int dataType;
    @Column(name = DbKey.MOD_ID)
    private String modId;
    @Column(name = DbKey.NODE)
    private String node;
    @Column(name = DbKey.IMAGE)
    private String image;

    private List<ModuleInfo> moduleInfoList;

    /**
     * Derived from image; it is final and cleared on each setImage, so entries from an earlier
     * value are removed.
     */
    private final List<String> imageList = new ArrayList<>();

    public int getId() {
        return id;
    }

    public EntryInfo setId(int id) {
        this.id = id;
        return this;
    }

    public String getInfo() {
        return info;
    }

    public EntryInfo setInfo(String info) {
        this.info = info;
        return this;
    }

    /**
     * Empty text counts as no notice.
     */
    public boolean hasNoticeInfo() {
        return info != null && !info.isEmpty();
    }

    public String getEntry() {
        return entry;
    }

    public EntryInfo setEntry(String entry) {
        // null stays null.
        this.entry = entry == null ? null : entry.toLowerCase(); // 入口参数保证小写
        return this;
    }

    public String getProtocol() {
        return protocol;
    }

    public EntryInfo setProtocol(String protocol) {
        this.protocol = protocol;
        return this;
    }

    public int getDataType() {
        return dataType;
    }

    public EntryInfo setDataType(int dataType) {
        this.dataType = dataType;
        return this;
    }

    public String getModId() {
        return modId;
    }

    public EntryInfo setModId(String modId) {
        this.modId = modId;
        return this;
    }

    public String getNode() {
        return node;
    }

    public EntryInfo setNode(String node) {
        this.node = node;
        return this;
    }

    public List<ModuleInfo> getModuleInfoList() {
        return moduleInfoList;
    }

    public EntryInfo setModuleInfoList(List<ModuleInfo> moduleInfoList) {
        this.moduleInfoList = moduleInfoList;
        return this;
    }

    public boolean hasChildModule() {
        return moduleInfoList != null && !moduleInfoList.isEmpty();
    }

    public boolean supportVoltage() {
        return (this.dataType & 1) != 0;
    }

    public boolean supportTemperature() {
        return (this.dataType & 2) != 0;
    }

    public String getImage() {
        return image;
    }

    public EntryInfo setImage(String image) {
        this.image = image;
        this.imageList.clear(); // clear
        // E.g. "a.png,b.png" gives two items, null or "" gives none, and "a.png,,b.png" keeps an
        // empty middle item.
        if (image != null && !image.isEmpty()) {
            this.imageList.addAll(Arrays.asList(this.image.split(",")));
        }
        return this;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public boolean hasImage() {
        return !this.imageList.isEmpty();
    }

    @Override
    public String toString() {
        return "\n    EntryInfo{" +
                "\n        id=" + id +
                "\n        info=\"" + info + "\"" +
                "\n        entry=\"" + entry + "\"" +
                "\n        protocol=\"" + protocol + "\"" +
                "\n        dataType=" + dataType +
                "\n        modId=\"" + modId + "\"" +
                "\n        node=\"" + node + "\"" +
                "\n        imageList=\"" + imageList + "\"" +
                "\n    }EntryInfo\n";
    }
}
