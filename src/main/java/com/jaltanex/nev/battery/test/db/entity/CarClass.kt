package com.jaltanex.nev.battery.test.db.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.xutils.db.annotation.Column
import org.xutils.db.annotation.Table

@Table(name = "car_class")
class CarClass() {
    @Column(name = "id", isId = true, autoGen = true)
    var id = 0

    @Expose
    @SerializedName("id")
    @Column(name = "class_id")
    var classId = 0

    @Expose
    @Column(name = "class_name")
    var name: String? = null

    @Expose
    @SerializedName("carGroup")
    var groupList: List<CarGroup>? = null

    override fun toString(): String {
        return "CarClass(id=$id, classId=$classId, name=$name, groupList=$groupList)"
    }

}
