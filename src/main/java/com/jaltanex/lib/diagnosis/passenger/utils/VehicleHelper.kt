/*
 * Lists and inspects the version directories under GlobalVar's passengerPkgPath/<path>. Each
 * directory holds data files and may hold a dict subdirectory of dictionary files with a language
 * suffix. getLocalVersionList keeps the directories whose data is usable for a language and orders
 * them by the float that verF gives each name. The dictionary lookups share one rule: a file in
 * dict/ counts when its name ends in ".<lang>" and the rest is "dict" or a version like v1.2. No
 * state is kept, and every call reads the file system again.
 */
package com.jaltanex.lib.diagnosis.passenger.utils

import com.jaltanex.lib.diagnosis.app.GlobalVar
import com.jaltanex.lib.utils.matches
import java.io.File
import java.util.Locale

object VehicleHelper {
    private const val DATA_TEST_FILE = "data.test"
    private const val DATA_DAT_FILE = "data.dat"
    private const val DATA_FILE_NAME_PART = "data."

    private const val DICT_SUB_PATH = "dict"
    private const val DICT_FILE_NAME_PART = "dict"

    /**
     * Returns the names of the directories that pass pkgDataValid. The list is empty when path is
     * null or the directory cannot be listed.
     */
    fun getLocalVersionList(
        path: String?,
        lang: String,
        ignoreDict: Boolean = false
    ): List<String> {
        val list: MutableList<String> = ArrayList()
        if (path != null) {
            val versionFiles: List<File>? = File(
                GlobalVar.getInstance().passengerPkgPath,
                path
            ).listFiles()?.filter {
                it.isDirectory && it.pkgDataValid(lang, ignoreDict)
            }
            versionFiles?.forEach { f -> list.add(f.name) }

            // Newest version first
            list.sortWith { str1, str2 ->
                java.lang.Float.compare(str2.verF, str1.verF)
            }
        }

        return list
    }

    /**
     * A directory with dict/ needs data.dat or data.test, plus a dictionary for lang unless
     * ignoreDict is set. Without dict/, it needs data.<lang> (such as data.en) or data.test.
     */
    private fun File.pkgDataValid(lang: String, ignoreDict: Boolean): Boolean {
        val hasDict = hasDict()
        val testDatFile = File(this, DATA_TEST_FILE)

        return if (hasDict) {
            val buyDatFile = File(this, DATA_DAT_FILE)
            val dictFile = getDictFile(lang)

            (ignoreDict || dictFile != null) && (buyDatFile.exists() || testDatFile.exists())
        } else {
            File(this, "${DATA_FILE_NAME_PART}${lang}").exists() || testDatFile.exists()
        }
    }

    fun hasDict(path: String, carVer: String): Boolean {
        return File(
            File(GlobalVar.getInstance().passengerPkgPath, path),
            carVer
        ).hasDict()
    }

    private fun File.hasDict(): Boolean {
        val file = File(this, DICT_SUB_PATH)
        return file.exists() && file.isDirectory
    }

    /**
     * Strips ".<lang>" from the found file's name and keeps the rest only if it is a version:
     * "v1.2.en" gives "v1.2", but "dict.en" gives null.
     */
    fun getDictVer(path: String, carVer: String, lang: String): String? {
        getDictFile(path, carVer, lang)?.apply {
            return name.replace(".${lang}", "").run {
                return if (this.matchDictVer()) this else null
            }
        }

        return null
    }

    /**
     * Finds the directory named carVer, then returns the first matching file in its dict/ in
     * listing order, or null.
     */
    fun getDictFile(path: String, carVer: String, lang: String): File? {
        val versionFile = File(
            GlobalVar.getInstance().passengerPkgPath,
            path
        ).listFiles()?.firstOrNull {
            it.isDirectory && it.name == carVer
        }
        versionFile?.apply {
            val dictFile = File(this, DICT_SUB_PATH)
            if (dictFile.exists() && dictFile.isDirectory) {
                val suffix = ".${lang}"
                dictFile.listFiles()?.forEach { f ->
                    if (f.isFile) {
                        val fileName = f.name
                        if (fileName.endsWith(suffix)) {
                            val realName = fileName.replace(suffix, "")
                            if (realName.isDictPartName()) {
                                return f
                            }
                        }
                    }
                }
            }
        }

        return null
    }

    fun File.getDictFile( lang: String): File? {
        val dictFile = File(this, DICT_SUB_PATH)
        if (dictFile.exists() && dictFile.isDirectory) {
            val suffix = ".${lang}"
            dictFile.listFiles()?.forEach { f ->
                if (f.isFile) {
                    val fileName = f.name
                    if (fileName.endsWith(suffix)) {
                        val realName = fileName.replace(suffix, "")
                        if (realName.isDictPartName()) {
                            return f
                        }
                    }
                }
            }
        }
        return null
    }

    fun String.isDictPartName(): Boolean {
        return DICT_FILE_NAME_PART == this || this.matchDictVer()
    }

    /**
     * Gives a sort key: "v12.5" or "V12.5" drops the letter and yields 12.5, "3.1" yields 3.1, and
     * null or unparsable text yields 0.
     */
    val String?.verF: Float
        get() {
            return if (this != null) {
                val lowerCase = this.lowercase(Locale.ROOT)
                if (lowerCase.matchVer()) {
                    val substring = this.substring(1)
                    substring.toFloat()
                } else {
                    try {
                        this.toFloat()
                    } catch (e: Exception) {
                        0.0f
                    }
                }
            } else 0f
        }

    fun String?.matchDictVer(): Boolean {
        // At least one dotted part must follow the v number: "v1.2" and "v1.2.3" pass, "v1" fails,
        // and null is false.
        return this?.matches("^v[0-9]+(\\.[0-9]+)?(\\.[0-9]+)$") ?: false
    }

    fun String?.matchVer(): Boolean {
        // Accepts v plus a number with at most one dotted part, such as "v1" or "v1.2"; null is
        // false.
        return this?.matches("^v[0-9]+(\\.[0-9]+)?\$") ?: false
    }
}
