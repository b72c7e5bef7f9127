package com.jaltanex.diaginfoloader.auth

import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The package authorisation refuses a version folder without a valid licence. */
@RunWith(RobolectricTestRunner::class)
class CarVerAuthHelperTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun authorisationRefusesWithoutLicence() {
        val ver = tmp.newFolder("byd", "v2.0")
        // no licence file at all
        assertFalse(CarVerAuthHelper.carVerAuthMatch("byd", "v2.0", ver.path, "en", "SN0001"))
        // a licence file but no recorded authorisation for it
        File(ver, "license.en").writeText("0 1 2 3 4 SN00010000000000 x")
        assertFalse(CarVerAuthHelper.carVerAuthMatch("byd", "v2.0", ver.path, "en", "SN0001"))
        // a package with a dictionary needs license.dat, not license.<lang>
        File(ver, "dict").mkdirs()
        assertFalse(CarVerAuthHelper.carVerAuthMatch("byd", "v2.0", ver.path, "en", "SN0001"))
    }
}
