package com.jaltanex.lib.mvvm.model

/**
 * A picked media file. A null filePath marks an empty slot; a picked file can be deleted unless
 * deletable is turned off.
 */
class MediaBean {
    @FileType
    var fileType: Int = FileType.UNKNOWN

    var filePath: String? = null

    var deletable: Boolean = true
}
