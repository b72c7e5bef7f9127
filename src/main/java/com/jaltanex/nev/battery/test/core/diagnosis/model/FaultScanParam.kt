/*
 * Gson request for a fault scan, holding only an entry string.
 */
package com.jaltanex.nev.battery.test.core.diagnosis.model

import com.google.gson.annotations.Expose

class FaultScanParam {
    @Expose
    var entry: String? = null
}
