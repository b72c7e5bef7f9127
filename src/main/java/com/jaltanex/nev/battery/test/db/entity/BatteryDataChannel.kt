package com.jaltanex.nev.battery.test.db.entity

import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

@Table(name = "battery_data_channel")
class BatteryDataChannel {
    @Column(name = "id", isId = true, autoGen = true)
    var id = 0

    @Column(name = "channel")
    var channel = 0
}
