package com.jaltanex.lib.utils

import android.text.method.ReplacementTransformationMethod

/**
 * Shows a VIN in capitals while it is typed; the text itself keeps what was entered.
 */
class VinTransformationMethod : ReplacementTransformationMethod() {

    override fun getOriginal(): CharArray = CharArray(26) { 'a' + it }

    override fun getReplacement(): CharArray = CharArray(26) { 'A' + it }
}
