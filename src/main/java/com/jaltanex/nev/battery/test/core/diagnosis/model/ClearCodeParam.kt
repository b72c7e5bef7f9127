/*
 * Gson request for clearing codes: an entry string plus system ids, serialized under the key
 * sysid.
 */
package com.jaltanex.nev.battery.test.core.diagnosis.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ClearCodeParam {
    @Expose
    var entry: String? = null

    @SerializedName("sysid")
    @Expose
    var sysIds: List<Int>? = null
}
