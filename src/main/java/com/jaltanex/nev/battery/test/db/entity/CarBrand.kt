/*
 * Maps one car model both to the car_brand table and to JSON, with id as the row key that the
 * database generates on insert.
 */
package com.jaltanex.nev.battery.test.db.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

@Table(name = "car_brand")
class CarBrand {
    @Column(name = "id", isId = true, autoGen = true)
    var id = 0

    /**
     * The JSON key id is read into this field and stored as car_id, so the server's id stays apart
     * from the local row key.
     */
    @Expose
    @SerializedName("id")
    @Column(name = "car_id")
    var carId = 0

    @Expose
    @Column(name = "car_name")
    var name: String? = null

    @Expose
    @Column(name = "car_path")
    var carPath: String? = null
}
