/*
 * Tests the version rules behind package upgrades. They cover parsing version strings to floats,
 * the target version DiagPkgUpgradeInfoCollector picks per package, its batched server queries,
 * and the version file and folder layout of PassengerPkgParser. FakeParser serves local versions,
 * validity and server answers from maps, and it records each query's batch size. target runs
 * checkUpgradeTarget for one package's server list, where null means nothing to install. PkgVer
 * dates are in seconds, while the reference time is in milliseconds.
 */
package com.jaltanex.diaginfoloader

import com.jaltanex.diaginfoloader.data.DiagPkgVer
import com.jaltanex.diaginfoloader.data.IVerInfo
import com.jaltanex.diaginfoloader.data.PkgVer
import com.jaltanex.diaginfoloader.data.PkgVerList
import com.jaltanex.diaginfoloader.data.PkgVersion
import com.jaltanex.diaginfoloader.passenger.PassengerPkgParser
import org.robolectric.RuntimeEnvironment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Version compare and the choice of packages to upgrade (DiagPkgUpgradeInfoCollector). */
@RunWith(RobolectricTestRunner::class)
class PkgUpgradeRulesTest {
    @get:Rule
    val tmp = TemporaryFolder()
    /**
     * One day in seconds, the unit of PkgVer dates.
     */
    private val day = 24 * 3600L

    /** Local versions by package; packages in [invalid] have no valid data. */
    private class FakeParser(val local: Map<String, String>, val invalid: Set<String> = emptySet(),
                             val remote: Map<String, List<PkgVer>> = emptyMap()) : DiagPkgUpgradeInfoCollector.Callback {
        /**
         * Size of the name list passed to each server query, in call order.
         */
        val batches = mutableListOf<Int>()
        override fun getExpired() = 0L
        override fun getLang() = "en"
        override fun getAuthSign() = "SN"
        override fun isInternal() = true
        override fun getPkgType() = 2
        /**
         * A package is valid unless listed in invalid; the language is not checked.
         */
        override fun pkgDataValid(pkgName: String, expectedLang: String) = pkgName !in invalid
        override fun isExpired(verDate: Long, dateMilt: Long) = DiagPkgParser.isVerExpired(verDate, dateMilt)
        override fun getPkgVer(pkgName: String): DiagPkgVer = DiagPkgVer().setVerName(local[pkgName])
        /**
         * "public" is the only name not treated as a diagnosis package.
         */
        override fun isDiagPkg(pkgName: String) = pkgName != "public"
        override fun createQueryTask() = object : PkgQueryTask() {
            override fun getDiagPkgVerList(pkgName: List<String>, langName: String, bpvql: BatchPkgVerQueryListener?): List<PkgVerList> {
                batches.add(pkgName.size)
                // Answers only for names present in remote, so packages without server versions
                // are absent from the reply.
                return pkgName.filter { it in remote }.map { PkgVerList().setPath(it).setVers(remote[it]) }
            }
        }
    }

    private fun ver(v: String, dateSec: Long = 0) = PkgVer().setVer(v).setDate(dateSec)

    private fun target(parser: FakeParser, path: String, vararg vers: PkgVer, now: Long = 0): PkgVersion? =
        DiagPkgUpgradeInfoCollector(null, parser, null)
            .checkUpgradeTarget("en", now, PkgVerList().setPath(path).setVers(vers.toList()))

    @Test
    fun versionStringsCompareAsNumbers() {
        val info = object : IVerInfo {}
        // The leading letter is dropped and the rest read as a decimal, so V2.10 gives 2.1 and
        // v10.1 ranks above v9.9.
        assertEquals(2.1f, info.getVersionFloat("V2.10"), 0f)
        assertTrue(info.getVersionFloat("v10.1") > info.getVersionFloat("v9.9"))
        // malformed versions: 0 for an installed package (so any remote version is newer), 1 on the server side
        assertEquals(0f, info.getVersionFloat("v1.2.3"), 0f)
        assertEquals(0f, DiagPkgVer().setVerName(null).fver, 0f)
        assertEquals(1f, ver("1.2").fver, 0f)
        // A three-part string fits the dictionary version pattern but not the package version
        // pattern.
        assertTrue(DiagPkgParser.matchDictVer("v1.2.3"))
        assertFalse(DiagPkgParser.matchVer("v1.2.3"))
    }

    @Test
    fun onlyOlderOrInvalidPackagesAreUpgraded() {
        val parser = FakeParser(mapOf("A" to "v1.5", "B" to "v2.0", "C" to "v2.0"), invalid = setOf("C"))
        // Local A is v1.5, and of the server's v2.0 and v1.5 the newer v2.0 is chosen. It carries
        // the language and the callback's pkgType of 2.
        val a = target(parser, "A", ver("v2.0"), ver("v1.5"))!!
        assertEquals("A", a.pkgName); assertEquals("v2.0", a.verName); assertEquals("en", a.lang)
        assertEquals(2, a.pkgType); assertFalse(a.expired)
        assertNull(target(parser, "B", ver("v2.0")))               // same version: nothing to do
        assertNull(target(parser, "A", ver("v1.4")))               // server older than local
        assertEquals("v2.0", target(parser, "C", ver("v2.0"))!!.verName) // data missing: reinstall
        assertNull(target(parser, "A"))                            // no versions on the server
    }

    @Test
    fun expiredNewestFallsBackToNewerUnexpiredVersion() {
        val parser = FakeParser(mapOf("A" to "v1.0"))
        // Reference time in milliseconds. late is two days after it and early one day before it,
        // both in seconds.
        val now = 1_000_000L * 1000
        val late = now / 1000 + 2 * day
        val early = now / 1000 - day
        // v3.0 has expired at now, so the newest unexpired version above local v1.0, which is
        // v2.0, is chosen instead.
        val fallback = target(parser, "A", ver("v3.0", late), ver("v2.0", early), now = now)!!
        assertEquals("v2.0", fallback.verName); assertFalse(fallback.expired)
        // no unexpired version newer than local: the newest is returned, flagged expired
        val expired = target(parser, "A", ver("v3.0", late), ver("v0.9", early), now = now)!!
        assertEquals("v3.0", expired.verName); assertTrue(expired.expired)
        // a negative reference time turns expiry off
        assertFalse(target(parser, "A", ver("v3.0", late), now = -1)!!.expired)
    }

    @Test
    fun collectorQueriesInBatchesAndSkipsTheMenu() {
        // 251 names in all, 250 numbered packages plus public. The server is queried 100 names at
        // a time, giving batches of 100, 100 and 51.
        val names = (0 until 250).map { "P$it" } + "public"
        val parser = FakeParser(emptyMap(), remote = mapOf("P7" to listOf(ver("v1.1")), "public" to listOf(ver("v9.0"))))
        val result = DiagPkgUpgradeInfoCollector(names, parser, null).collectDiagPkgUpgradeList()
        // public is sent in the last batch, but its v9.0 is left out of the result. P7 has no
        // local version, which counts as 0, so any server version is newer.
        assertEquals(listOf(100, 100, 51), parser.batches)
        assertEquals(listOf("P7"), result.map { it.pkgName })

        // A collector cancelled before it runs returns null, and so does one given no package
        // names.
        val canceled = DiagPkgUpgradeInfoCollector(names, parser, null).apply { cancel() }
        assertNull(canceled.collectDiagPkgUpgradeList())
        assertNull(DiagPkgUpgradeInfoCollector(emptyList(), parser, null).collectDiagPkgUpgradeList())
    }

    /**
     * Points every path the provider reports at one folder. verPath selects the layout with one
     * folder per version.
     */
    private class DirProvider(val data: File, val verPath: Boolean) : IPkgInfoProvider {
        override fun getDataPath() = data.path
        override fun getDataReviewPath() = data.path
        override fun getFeedbackPath() = data.path
        override fun getResumableTempPath() = data.path
        override fun getSdPath() = data.path
        override fun getLogPath(type: String?, subType: String?, name: String?, vci: String?, timeFormat: String?,
                                country: String?, reportEnable: String?) = data.path
        override fun isInternal() = true
        override fun getContext() = RuntimeEnvironment.getApplication()
        override fun getLang() = "en"
        override fun getAuthSign() = "SN0001"
        override fun getReleaseDate() = 20251212
        override fun getUnitType() = 0
        override fun getExpired() = -1L
        override fun useVerPath() = verPath
    }

    @Test
    fun versionFileIsWrittenOnceAndInstalledVersionsAreFound() {
        val data = tmp.newFolder("data")
        val parser = PassengerPkgParser().setInfoProvider(DirProvider(data, false)) as PassengerPkgParser
        File(data, "byd").mkdirs()
        File(data, "byd/data.en").writeText("D")
        parser.checkAndWriteVersion(File(data, "byd").path, "v1.5", 3)
        parser.checkAndWriteVersion(File(data, "byd").path, "v9.0", 9) // an existing version file is kept
        val ver = parser.getPkgVer("byd")
        // The version file written first is read back with its code, and getLangFVer gives 1.5 for
        // en, whose data file exists.
        assertEquals("v1.5", ver.verName); assertEquals(3, ver.verCode); assertEquals(1.5f, ver.getLangFVer("en"), 0f)
        // Only byd has a folder at this point, so it is the single installed package.
        assertEquals(listOf("byd"), parser.installedPkgList)
        assertEquals("v1.5", parser.parsePkgInfo("byd", "en", null).ver)
        // wrong language or no data: not valid, version unknown
        assertFalse(parser.parsePkgInfo("byd", "fr", null).dataValid)
        assertFalse(parser.parsePkgInfo("audi", "en", null).dataValid)

        // one folder per version: the newest is loaded unless a version is asked for
        val byVer = PassengerPkgParser().setInfoProvider(DirProvider(data, true)) as PassengerPkgParser
        for (v in listOf("v1.0", "v2.0", "v10.0")) File(data, "audi/$v").mkdirs()
        for (v in listOf("v1.0", "v2.0")) File(data, "audi/$v/data.en").writeText("D")
        // v10.0 has no data.en, so v2.0 is the newest usable version folder.
        assertEquals("v2.0", byVer.parsePkgInfo("audi", "en", null).ver)
        // The requested "V1.0" matches the v1.0 folder despite the case difference.
        assertEquals("v1.0", byVer.parsePkgInfo("audi", "en", "V1.0").ver)
        // A requested version that is not installed falls back to the newest usable one.
        assertEquals("v2.0", byVer.parsePkgInfo("audi", "en", "v3.0").ver)
    }
}
