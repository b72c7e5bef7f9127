/*
 * Writes a GeneralDb of three DieselData entries into an unpacked folder under public/en.
 * transEncryptDb then installs it through the parser from CommerPkgMgr with version V1.2 and code
 * 12. collectPkgName lists the entries' paths, either all of them or only those in a given list. A
 * second install from an empty folder returns false, and afterwards menuValid is false.
 */
package com.jaltanex.diaginfoloader.commer

import com.jaltanex.commer.data.DieselData
import com.jaltanex.diaginfoloader.commer.db.GeneralDb
import com.jaltanex.diaginfoloader.passenger.PassengerPkgUpgradeTaskTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Installing an unpacked commercial menu: its databases are copied into the menu root and versioned. */
@RunWith(RobolectricTestRunner::class)
class CommerMenuDbTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun unpackedMenuIsInstalledAndListsItsPackages() {
        val app = RuntimeEnvironment.getApplication()
        val data = tmp.newFolder("data")
        // The shared manager is pointed at a temporary data folder and a download folder before
        // its parser is used.
        val parser = CommerPkgMgr.get(app)
            .setInfoProvider(PassengerPkgUpgradeTaskTest.Provider(app, data, tmp.newFolder("dl"))).pkgParser
        val out = tmp.newFolder("out")
        val src = GeneralDb(File(out, "public/en/dieselclouddiagdb.db").path, null)
        src.save((1..3).map { DieselData().setId("W$it").setName("Engine $it").setPath("weic/w$it") })
        // The source database is closed before the install reads it.
        src.closeDb()

        assertTrue(parser.transEncryptDb(out.path, "V1.2", 12, "SN0001", false))
        assertEquals(12, parser.menuVer.verCode)
        assertEquals("V1.2", parser.menuVer.verName)
        assertTrue(parser.menuValid(0))
        // Each entry's path becomes one package name, in no order the test relies on.
        assertEquals(setOf("weic/w1", "weic/w2", "weic/w3"), parser.collectPkgName("SN0001", "en").toSet())
        // The extra list limits the result to the paths it names.
        assertEquals(listOf("weic/w2"), parser.collectPkgName("SN0001", "en", null, listOf("weic/w2")))

        // nothing unpacked: the old menu is gone and no version is written
        assertFalse(parser.transEncryptDb(tmp.newFolder("empty").path, "V1.3", 13, "SN0001", false))
        assertFalse(parser.menuValid(0))
    }
}
