/*
 * Checks UnitConverter on temperature formulas, distance ratios, unknown units and non-numbers. It
 * also checks LangHelper's mapping of language codes to locales, ids and names. As the expected
 * outputs show, the third argument of convert is the target system: 1 gives ℉ and miles, 0 gives ℃
 * and km.
 */
package com.jaltanex.lib.utils

import com.jaltanex.lib.utils.language.LangHelper
import com.jaltanex.lib.utils.unit_converter.UnitConverter
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConversionTest {

    @Test
    fun temperaturesConvertByFormulaAndKeepTheInputPrecision() {
        // 100 × 9/5 + 32 = 212, and the whole-number input keeps the result whole.
        assertEquals("212 ℉", UnitConverter.convert("100", "℃", 1))
        assertEquals("100 ℃", UnitConverter.convert(" 212 ", "°F", 0))
        // 36.5 × 1.8 + 32 = 97.7, and the degC spelling maps to degF.
        assertEquals("97.7 degF", UnitConverter.convert("36.5", "degC", 1))
        // Already in the asked system: only the label is normalised.
        assertEquals("36.5 degC", UnitConverter.convert("36.5", "DEGC", 0))
        // (39.8 − 32) × 5/9 = 4.333…, which scale = 1 cuts to 4.3.
        assertEquals("4.3 ℃", UnitConverter.convert("39.8", "℉", 0, scale = 1))
    }

    @Test
    fun ratiosConvertOnlyAcrossSystems() {
        // 5 × 0.621 = 3.105.
        assertEquals("3.105 mile", UnitConverter.convert("5", "km", 1))
        // 5 × 1.60934 = 8.0467, and the uppercase MILE is still recognised.
        assertEquals("8.0467 km", UnitConverter.convert("5", "MILE", 0))
        // Already in the asked system: the number stays.
        assertEquals("21350 km", UnitConverter.convert("21350", "km", 0))
        // mph is already in system 1, so only its label changes, to MPH.
        assertEquals("60 MPH", UnitConverter.convert("60", "mph", 1))
    }

    @Test
    fun unknownUnitsAndNonNumbersComeBackUnchanged() {
        assertEquals("12 V", UnitConverter.convert("12", "V", 1))
        assertEquals("N/A ℃", UnitConverter.convert("N/A", "℃", 1))
        // A null value prints as empty before the space.
        assertEquals(" ℃", UnitConverter.convert(null, "℃", 1))
    }

    @Test
    fun languageCodesMapToLocalesIdsAndNames() {
        val context = LangHelper.getAttachBaseContext(RuntimeEnvironment.getApplication(), "tw")
        assertEquals(Locale("zh", "TW"), context.resources.configuration.locales[0])
        assertEquals(Locale("de"), LangHelper.getLocal("de"))
        assertEquals(1, LangHelper.getLangId("cn"))
        assertEquals(2, LangHelper.getLangId("cs"))
        assertEquals("繁體中文", LangHelper.getLangName("tw"))
        // The bare zh code has no name, which gives an empty string.
        assertEquals("", LangHelper.getLangName("zh"))
    }
}
