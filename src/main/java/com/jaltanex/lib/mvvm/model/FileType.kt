/*
 * Integer constants for kinds of file, tied to an IntDef annotation so lint can flag an Int
 * argument outside the values 0 to 4.
 */
package com.jaltanex.lib.mvvm.model

import androidx.annotation.IntDef

/**
 * With SOURCE retention the check runs only at build time and leaves nothing in the compiled
 * class.
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(
    FileType.UNKNOWN,
    FileType.TEXT,
    FileType.IMAGE,
    FileType.AUDIO,
    FileType.VIDEO)
annotation class FileType {
    companion object {
        /**
         * unknown
         */
        const val UNKNOWN = 0

        /**
         * text
         */
        const val TEXT = 1

        /**
         * image
         */
        const val IMAGE = 2

        /**
         * audio
         */
        const val AUDIO = 3

        /**
         * video
         */
        const val VIDEO = 4
    }
}
