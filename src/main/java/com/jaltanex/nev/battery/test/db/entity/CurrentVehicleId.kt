/*
 * Maps table current_vehicle, pairing a caller-set id (autoGen is off) with one vehicle id.
 */
package com.jaltanex.nev.battery.test.db.entity

import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

@Table(name = "current_vehicle")
class CurrentVehicleId {
    @Column(name = "id", isId = true)
    var id: Int = 0

    @Column(name = "vehicle_id")
    var vehicleId: Long = 0L
}
