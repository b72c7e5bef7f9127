/*
 * Gson request to resume a scan: an entry string and sys_id.
 */
package com.jaltanex.nev.battery.test.core.diagnosis.model

import com.google.gson.annotations.Expose

class ResumeScanParam {
    @Expose
    var entry: String? = null

    @Expose
    var sys_id = 0
}
