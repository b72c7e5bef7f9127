/*
 * Verifier handed to LinkManager that accepts every VCI and every link mode by always returning
 * true.
 */
package com.jaltanex.lib.diagnosis.core.provider

import com.welrorel.vcilink.vcimanager.IVciVerifier
import com.welrorel.vcilink.vcimanager.VciInfo

internal class VciVerifier : IVciVerifier {

    override fun verify(vciInfo: VciInfo?, linkMode: Int): Boolean {
        return true
    }

}
