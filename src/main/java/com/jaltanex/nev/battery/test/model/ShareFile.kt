/*
 * Pairs a file path with a ShareChannel code. The generated equals and hashCode use both.
 */
package com.jaltanex.nev.battery.test.model

data class ShareFile(
    var filePath: String?,
    /**
     * 分享渠道
     */
    @ShareChannel var shareChannel: Int
)
