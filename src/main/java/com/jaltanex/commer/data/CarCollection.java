/*
 * Database row for table car_collection that stores an ex_menu value and a time, with a generated
 * integer key.
 */
package com.jaltanex.commer.data;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 收藏的车型系统
 */
@Table(name = "car_collection")
public class CarCollection {
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "ex_menu")
    private int exMenu;
    @Column(name = "time")
    private long time;
}
