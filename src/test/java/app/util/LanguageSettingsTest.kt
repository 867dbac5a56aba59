/*
 * Checks how LanguageSettings picks a language and maps it to a page code. resolveLanguage returns
 * the saved app_language pref when it is supported, otherwise the device locale's language when
 * that is supported, otherwise "en". getLanguageCode turns the resolved language into the code the
 * site's pages use. Locale's default is JVM-wide, so it is restored after each test.
 */
package app.util

import com.evlemex.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LanguageSettingsTest {
    /**
     * Captured when the test instance is created, before any test changes the default.
     */
    private val deviceLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(deviceLocale)

    private fun given(saved: String?, device: Locale) {
        // A null saved language removes the pref, so nothing is saved.
        App.getPrefs().edit().apply { if (saved == null) remove("app_language") else putString("app_language", saved) }.commit()
        Locale.setDefault(device)
    }

    @Test
    fun savedLanguageWinsWhenSupported() {
        given("de", Locale.FRENCH)
        assertEquals("de", LanguageSettings.resolveLanguage())
        assertEquals("de", LanguageSettings.getLanguageCode())
    }

    @Test
    fun deviceLanguageThenEnglish() {
        // "xx" is unsupported, so the device's Italian is used.
        given("xx", Locale.ITALIAN)
        assertEquals("it", LanguageSettings.resolveLanguage())
        // Swahili is unsupported and the root locale has an empty language, so both fall back to
        // "en".
        given(null, Locale("sw"))
        assertEquals("en", LanguageSettings.resolveLanguage())
        given(null, Locale.ROOT)
        assertEquals("en", LanguageSettings.resolveLanguage())
    }

    @Test
    fun languageCodeIsThePagesCodeOfAnExactMatch() {
        // Some page codes differ from the language: vi maps to vt and phi maps to fi.
        given("vi", Locale.ENGLISH)
        assertEquals("vt", LanguageSettings.getLanguageCode())
        given("phi", Locale.ENGLISH)
        assertEquals("fi", LanguageSettings.getLanguageCode())
        // "zh" is supported through "ZH" case-insensitively, but find matches exactly.
        given("zh", Locale.ENGLISH)
        assertEquals("zh", LanguageSettings.resolveLanguage())
        assertEquals("en", LanguageSettings.getLanguageCode())
        // Saved as "ZH", the language finds its exact entry, so the page code is zh.
        given("ZH", Locale.ENGLISH)
        assertEquals("zh", LanguageSettings.getLanguageCode())
    }
}
