/*
 * Searches raw BLE advertising data, a run of length-type-data structures, for a structure of a
 * given type whose data holds a marker at an offset. A null record is treated as empty.
 */
package com.welrorel.vcilink.vcimanager.blescan;

/**
 * BLE 广播数据，由 长度|类型|数据 的结构组成
 */
public class BleScanResult {
    private final byte[] record;

    public BleScanResult(byte[] record) {
        this.record = record == null ? new byte[0] : record;
    }

    /**
     * 某个类型的结构数据以 marker 开头
     */
    public boolean contains(byte type, byte[] marker) {
        return contains(type, marker, 0);
    }

    /**
     * 某个类型的结构在数据的 offset 处含有 marker
     */
    public boolean contains(byte type, byte[] marker, int offset) {
        int i = 0;
        while (i < record.length) {
            int len = record[i] & 0xFF;
            // len counts the type byte plus the data; parsing stops at a zero length or a
            // structure running past the end, e.g. record length 10, i = 7, len = 3 needs index 10
            // and stops.
            if (len == 0 || i + len >= record.length) break;
            // The data is len - 1 bytes and must hold offset plus the marker, e.g. len 5 gives 4
            // data bytes, room for a 2-byte marker at offset 2.
            if (record[i + 1] == type && len - 1 >= offset + marker.length) {
                boolean match = true;
                for (int k = 0; k < marker.length; k++) {
                    if (record[i + 2 + offset + k] != marker[k]) {
                        match = false;
                        break;
                    }
                }
                if (match) return true;
            }
            // Skips the length byte and len more bytes to reach the next structure.
            i += len + 1;
        }
        return false;
    }
}
