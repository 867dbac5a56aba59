/*
 * Checks which cabinet URL WebViewActivity loads for each stored account type. firstPage sets the
 * deep link, stores the account with token "T" and a language, confirms that nothing is loaded
 * yet, and then runs the looper for one second. page returns the URL loaded after that second.
 */
package com.evlemex.activities

import app.analytics.DeepLinkTracker
import app.util.PrefsUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CabinetUrlTest {
    @Before
    fun reset() = resetWebScreenState()

    private fun firstPage(type: String, deepLink: String? = null, language: String = "en"): WebViewActivity {
        DeepLinkTracker.deepLink = deepLink
        val activity = openWebScreen("account_type" to type, "account_token" to "T", "app_language" to language).get()
        // Nothing is loaded during setup; the first page load is scheduled one second later.
        assertNull(shadowOf(activity.webView).lastLoadedUrl)
        idleFor(1000)
        return activity
    }

    private fun page(type: String, deepLink: String? = null, language: String = "en") =
        shadowOf(firstPage(type, deepLink, language).webView).lastLoadedUrl

    @Test
    fun eachAccountTypeOpensItsCabinetPageAfterOneSecond() {
        assertEquals("$WEB/en/cabinet/try-demo", page("DEMO"))
        // On a DEMO account, the deep link "deposit?code=X" leads to the demo deposit page with
        // the code kept in the query.
        assertEquals("$WEB/en/deposit-demo?code=X", page("DEMO", "deposit?code=X"))
        assertEquals("$WEB/en/cabinet?token=T", page("DISPOSABLE"))
        assertEquals("$WEB/en/cabinet", page("LEGACY"))
        // The stored language "vi" becomes the path segment "vt", so the path does not always
        // repeat the stored language.
        assertEquals("$WEB/vt/cabinet", page("LEGACY", language = "vi"))
        assertTrue(PrefsUtils.getBoolean("user_login"))
    }

    @Test
    fun aDepositLinkOpensTheFirstDepositStepOnce() {
        val activity = firstPage("REUSABLE", "deposit?code=X")
        // With a deposit link, a REUSABLE account opens step one carrying both the code and the
        // token, and returnToDeposit is set. The next loadCabinetPage call gives the plain cabinet
        // page, so the link is used only once.
        assertEquals("$WEB/en/cabinet/deposit-step-1?code=X&token=T", shadowOf(activity.webView).lastLoadedUrl)
        assertTrue(activity.returnToDeposit)
        activity.loadCabinetPage()
        assertEquals("$WEB/en/cabinet?token=T", shadowOf(activity.webView).lastLoadedUrl)
    }

    @Test
    fun webOnlyAccountsOpenTheLoginPage() {
        // FORCE_WEBVIEW opens the login page and, unlike the cabinet types, leaves user_login
        // false.
        assertEquals("$WEB/en/login", page("FORCE_WEBVIEW"))
        assertFalse(PrefsUtils.getBoolean("user_login"))
    }
}
