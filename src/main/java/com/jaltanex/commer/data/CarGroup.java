/*
 * Database row for table car_group whose integer carGroupID key is not generated, plus a sort
 * number.
 */
package com.jaltanex.commer.data;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 车型分组
 */
@Table(name = "car_group")
public class CarGroup {
    @Column(name = "carGroupID", isId = true)
    private int carGroupID;
    @Column(name = "sortNo")
    private int sortNo;
}
