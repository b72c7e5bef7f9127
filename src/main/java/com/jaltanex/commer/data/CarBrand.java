/*
 * Database row for table car_brand that describes one car brand, keyed by a string kind id. It
 * links to a parent through parentID, to a group through groupId, and carries a sort number and
 * pinyin.
 */
package com.jaltanex.commer.data;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.util.List;

/**
 * 车型品牌
 */
@Table(name = "car_brand")
public class CarBrand {
    /**
     * The string primary key is not generated, so every row must set it before it is saved.
     */
    @Column(name = "carKindID", isId = true)
    private String carKindId;
    @Column(name = "carBrandID")
    private int carBrandId;
    @Column(name = "parentID")
    private int parentId;
    @Column(name = "name")
    private String name;
    @Column(name = "brandIcon")
    private String brandIcon;
    @Column(name = "groupId")
    private String groupId;
    @Column(name = "sortNo")
    private int sortNo;
    @Column(name = "pinyin")
    private String pinyin;
    private List<String> groupIds;

    public String getCarKindId() {
        return carKindId;
    }

    public String getName() {
        return name;
    }

    public String getGroupId() {
        return groupId;
    }

    public CarBrand setGroupIds(List<String> groupIds) {
        this.groupIds = groupIds;
        return this;
    }
}
