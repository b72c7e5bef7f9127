/*
 * Tests archive unpacking in three cases. 7z packages go through Un7zTools with a path rule.
 * Unreadable archives, an unmet space reserve and entries that climb out of the target each give
 * an error code. A zip replaces its target directory through ZipTools. Because un7Z reports back
 * through a listener, the run helper pumps the main looper until a result is recorded. All
 * archives are built in the temporary folder with Commons Compress.
 */
package com.jaltanex.diaginfoloader.upgrade

import android.os.Looper
import com.jaltanex.diaginfoloader.ZipTools
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Unpacking downloaded 7z/zip packages into the package directories. */
@RunWith(RobolectricTestRunner::class)
class Un7zToolsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Each pair becomes one entry in pkg.7z. TemporaryFolder.newFile rejects an existing name, so
     * this helper works only once per test.
     */
    private fun sevenZ(vararg entries: Pair<String, String>): File {
        val file = tmp.newFile("pkg.7z")
        SevenZOutputFile(file).use { out ->
            for ((name, text) in entries) {
                // The File argument supplies only entry attributes such as the directory flag; the
                // entry name comes from the second argument.
                val entry = out.createArchiveEntry(File(tmp.root, "x"), name)
                out.putArchiveEntry(entry); out.write(text.toByteArray()); out.closeArchiveEntry()
            }
        }
        return file
    }

    /**
     * Records the result code, each released path and whether clearData ran; the progress, prepare
     * and cancel callbacks are ignored.
     */
    private class Listener : Un7zTools.DepressInterfaceEveryFile {
        /**
         * Stays null until onResult, and run polls this field.
         */
        var result: Int? = null
        val released = mutableListOf<String>()
        var cleared = false
        override fun onProgress(progress: Long, total: Long) {}
        override fun onPrepare() {}
        override fun onCancel() {}
        override fun onResult(result: Int) { this.result = result }
        override fun onFileRelease(filePath: String) { released.add(filePath) }
        override fun clearData() { cleared = true }
    }

    /** Runs the task on its own thread and delivers its main-thread callbacks until the result. */
    private fun run(params: Un7zTools.TaskParams, listener: Listener): Int {
        Un7zTools.un7Z(params.setDepressInterface(listener))
        // The wait lasts up to 20 seconds, idling the looper every 20 ms so posted callbacks run.
        // If no result arrives, the !! below fails the test.
        val end = System.currentTimeMillis() + 20000
        while (listener.result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        return listener.result!!
    }

    @Test
    fun packageUnpacksUnderItsPathWithTheDecompressRule() {
        val root = tmp.newFolder("data")
        val archive = sevenZ("cardb/BYD/v2.0/data.en" to "DATA", "cardb/BYD/v2.0/license.en" to "LIC",
            "cardb/BYD/v2.0/dict/dict.en" to "DICT")
        // entry names are lowercased; the passenger rule drops the "cardb" level and the version level
        val rule = IDecompressRule { path -> path.replace("cardb", "").replace("v2.0", "") }
        val listener = Listener()
        // The third argument is the space reserve. It is 0 here, while the failure test passes
        // Long.MAX_VALUE / 2 to force -2.
        val params = Un7zTools.TaskParams(archive.path, root.path, 0).setDecompressRule(rule)
        assertEquals(0, run(params, listener))
        // Traced: cardb/BYD/v2.0/data.en is lowercased to cardb/byd/v2.0/data.en. The rule turns
        // that into /byd//data.en, which the test expects at byd/data.en under root.
        assertEquals("DATA", File(root, "byd/data.en").readText())
        assertEquals("DICT", File(root, "byd/dict/dict.en").readText())
        // All three entries count as released, including license.en, which is never read back.
        assertEquals(3, listener.released.size)
        // clearData is expected on the success path too.
        assertTrue(listener.cleared)
    }

    @Test
    fun brokenOrOversizedArchivesFail() {
        val root = tmp.newFolder("data")
        val broken = tmp.newFile("broken.7z").apply { writeText("not a 7z") }
        // A text file that is not a 7z archive gives -1.
        assertEquals(-1, run(Un7zTools.TaskParams(broken.path, root.path, 0), Listener()))
        // not enough free space for the reserve: -2, nothing written
        val archive = sevenZ("A/data.en" to "DATA")
        // No disk can meet a reserve of Long.MAX_VALUE / 2. The check below uses the lowercased
        // path a/data.en.
        assertEquals(-2, run(Un7zTools.TaskParams(archive.path, root.path, Long.MAX_VALUE / 2), Listener()))
        assertFalse(File(root, "a/data.en").exists())
        // an entry that climbs out of the target directory stops the unpacking
        val evil = File(tmp.root, "evil.7z").also { f ->
            SevenZOutputFile(f).use { out ->
                out.putArchiveEntry(out.createArchiveEntry(File(tmp.root, "x"), "../escaped.txt")); out.write(1); out.closeArchiveEntry()
            }
        }
        // The entry ../escaped.txt would resolve one level above root, into the temp root. The
        // test expects -1 and no file there.
        assertEquals(-1, run(Un7zTools.TaskParams(evil.path, root.path, 0), Listener()))
        assertFalse(File(tmp.root, "escaped.txt").exists())
    }

    @Test
    fun zipPackageReplacesTheTargetDirectory() {
        val zip = tmp.newFile("menu.zip")
        ZipOutputStream(zip.outputStream()).use { out ->
            out.putNextEntry(ZipEntry("Public/EN/menu.db")); out.write("M".toByteArray()); out.closeEntry()
        }
        // old.db is written first so the test can check that unzipping clears the existing content
        // of dest.
        val dest = tmp.newFolder("public").also { File(it, "old.db").writeText("old") }
        assertEquals(0, ZipTools.unzipFileSync(zip, dest))
        // Public/EN/menu.db is expected at public/en/menu.db, so zip entry names are lowercased as
        // well.
        assertEquals("M", File(dest, "public/en/menu.db").readText())
        assertFalse(File(dest, "old.db").exists())
        // A missing zip gives -1 instead of throwing.
        assertEquals(-1, ZipTools.unzipFileSync(File(tmp.root, "missing.zip"), dest))
    }
}
