/*
 * Checks stored settings in DataStore. With nothing saved, they fall back to TestApp's channel
 * values and fixed defaults, and saved values read back through both getter methods and
 * properties. A malformed support_lang entry reads as null. The tests share one store, so the
 * second test overwrites the list saved by the first.
 */
package com.jaltanex.lib.mvvm.app

import com.jaltanex.lib.utils.storage.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class DataStoreTest {

    @Test
    fun unsetValuesFallBackToTheChannelAndSavedOnesAreReadBack() {
        // Nothing saved: the channel's language and measure system, auto backup on, auto login off.
        assertEquals("en", DataStore.currentLang)
        // 1 is the measureSystem returned by TestApp's channel.
        assertEquals(1, DataStore.getUnit())
        assertTrue(DataStore.isAutoBackup())
        assertFalse(DataStore.isAutoLogin())

        DataStore.saveCurrentLang("cn")
        DataStore.saveUnit(0)
        DataStore.saveBackupSetup(false)
        DataStore.saveAutoLogin(true)
        DataStore.saveAccessToken("token-1")
        DataStore.saveSupportLang(listOf("en", "cn", "de"))

        assertEquals("cn", DataStore.getCurrentLang())
        assertEquals(0, DataStore.unit)
        assertFalse(DataStore.isAutoBackup())
        assertTrue(DataStore.isAutoLogin())
        assertEquals("token-1", DataStore.getAccessToken())
        assertEquals(listOf("en", "cn", "de"), DataStore.supportLang)
    }

    @Test
    fun supportLangIsNullWhenTheStoredJsonIsBrokenOrNotAList() {
        // Writing support_lang directly through MMKVUtils stores text that saveSupportLang would
        // not produce: truncated JSON, then a JSON object instead of a list.
        MMKVUtils.putString("support_lang", "[\"en\",")
        assertNull(DataStore.supportLang)
        MMKVUtils.putString("support_lang", "{\"en\":1}")
        assertNull(DataStore.supportLang)
    }
}
