/*
 * Walks BLE advertising data as length-prefixed structures, where each length byte counts the type
 * byte plus the payload. Reports whether the first manufacturer-specific structure (type 0xFF) has
 * FC A1 at payload offset 0 or 16.
 */
package com.jaltanex.lib.diagnosis.tools

object BluetoothUtils {
    fun isFCarBLeDevice(data: ByteArray?): Boolean {
        val ADV_TYPE_LEN = 1
        if (data == null || data.isEmpty()) return false
        var index: Int = 0
        try {
            while (index < data.size) {
                val len: Int = data[index++].toInt() and 0xFF
                if (len == 0) break

                val type: Int = data[index++].toInt() and 0xFF

                val dataLen = len - ADV_TYPE_LEN

                // Manufacturer specific data
                if (type == 0xFF) {
                    val adv_bytes = ByteArray(dataLen)
                    // A length that runs past the array makes arraycopy throw, which is caught and
                    // gives false. Example: 03 FF FC A1 gives true.
                    System.arraycopy(data, index, adv_bytes, 0, dataLen)
                    return (dataLen >= 2 && adv_bytes[0] == 0xFC.toByte() && adv_bytes[1] == 0xA1.toByte()) ||
                            (dataLen >= 18 && adv_bytes[16] == 0xFC.toByte() && adv_bytes[17] == 0xA1.toByte())
                }

                index += dataLen
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
