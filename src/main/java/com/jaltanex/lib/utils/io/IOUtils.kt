/*
 * Closes each given resource in order, skipping nulls; any IOException ends the loop and is
 * discarded.
 */
package com.jaltanex.lib.utils.io

import java.io.Closeable
import java.io.IOException

object IOUtils {
    fun close(vararg streams: Closeable?) {
        try {
            for (stream in streams) {
                stream?.close()
            }
        } catch (e: IOException) {
            // swallow
        }
    }
}
