/*
 * Adapts LinkManager's current link to the package loader's VCI interface. Every call looks up the
 * link again, so with no link, reads, writes and length queries return 0 and the version is empty.
 * vciInfoStr joins the VCI style, version, link type and, when accepted, the serial into one
 * comma-separated line.
 */
package com.jaltanex.lib.diagnosis.core.provider

import com.jaltanex.diaginfoloader.IVciProxy
import com.jaltanex.lib.utils.matches
import com.welrorel.vcilink.vcimanager.LinkManager

class VciProxy : IVciProxy {
    override fun readService(
        buffer: ByteArray?,
        maxLen: Int,
        timeout: Int
    ): Int {
        // Short timeouts are tripled, longer ones doubled
        val readTimeout = if (timeout < 300) timeout * 3 else timeout * 2
        val link = LinkManager.get().getLink()
        return link?.recvFrame(buffer, maxLen, readTimeout) ?: 0
    }

    override fun writeService(buffer: ByteArray?): Int {
        if (buffer == null) {
            return 0
        }
        val link = LinkManager.get().getLink()
        if (link != null) {
            link.send(buffer)
            // Reports the whole buffer length as written once send is called, not a count taken
            // from the link.
            return buffer.size
        }
        return 0
    }

    override fun cleanInput(): Int {
        val link = LinkManager.get().getLink()
        if (link != null) {
            link.cleanInput()
        }
        // Returns 0 whether or not a link was present to clear.
        return 0
    }

    override fun cleanOutput(): Int {
        return 0
    }

    override fun getVciStyle(): Int {
        return LinkManager.getVciStyle()
    }

    override fun getSendLenMax(): Int {
        val link = LinkManager.get().getLink()
        return link?.getSendLenMax() ?: 0
    }

    override fun getReadLenMax(): Int {
        val link = LinkManager.get().getLink()
        return link?.getReadLenMax() ?: 0
    }

    override fun getVciVersion(): String {
        val vciInfo = LinkManager.get().getVciInfo()
        return vciInfo?.vciVersion ?: ""
    }

    override fun getLinkMode(): Int {
        return LinkManager.get().getLinkMode()
    }


    override fun isVciConnected(): Boolean {
        return LinkManager.get().isConnected()
    }


    override fun vciInfoStr(): String {
        val _str = StringBuilder()
        val vciInfo = LinkManager.get().getVciInfo()
        // With no VCI info, the result is an empty string.
        if (vciInfo != null) {
            _str.append(vciInfo.vciStyleName)
            _str.append(", ")
            _str.append(vciInfo.vciVersion)
            _str.append(", ")
            val mode = LinkManager.get().getVciLinkType()
            _str.append(mode)
            if (vciInfo.vciSN != null) {
                // The serial is appended only when the matches utility accepts it against this
                // pattern of ASCII letters and digits.
                val pattern = "[0-9a-zA-Z]*"
                if (vciInfo.vciSN.matches(pattern)) {
                    _str.append(", ")
                    _str.append(vciInfo.vciSN)
                }
            }
        }
        return _str.toString()
    }
}
