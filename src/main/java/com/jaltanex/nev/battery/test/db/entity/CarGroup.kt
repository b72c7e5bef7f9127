/*
 * Holds one car group both as a car_group row and as JSON; the server's id goes to groupId and the
 * group's models arrive under the key carKind.
 */
package com.jaltanex.nev.battery.test.db.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

@Table(name = "car_group")
class CarGroup {
    @Column(name = "id", isId = true, autoGen = true)
    var id = 0

    @Expose
    @SerializedName("id")
    @Column(name = "group_id")
    var groupId = 0

    @Expose
    @Column(name = "group_name")
    var name: String? = null

    /**
     * This field has no Column, so the model list is read from JSON but never stored in car_group,
     * and CarBrand has no group column either.
     */
    @Expose
    @SerializedName("carKind")
    var carList: List<CarBrand>? = null
}
