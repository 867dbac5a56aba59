/*
 * Drives the web screen's WebViewClient directly through Robolectric shadows, feeding it page
 * starts, page finishes, intercepted requests, url overrides and load errors. Each test then
 * checks how the activity reacts: which app it starts, whether it finishes, which layout shows,
 * what it stores in prefs and whom it identifies. Every test first resets the shared web screen
 * state and then opens a fresh activity through open. Cookies live in the process-wide
 * CookieManager, so the session test clears them at the end of each loop pass before the next
 * activity opens.
 */
package app.activities

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import app.account.AccountRepository
import app.analytics.AnalyticsTracker
import app.util.LanguageSettings
import app.util.PrefsUtils
import com.evlemex.App
import app.analytics.idleMain
import com.evlemex.R
import com.evlemex.activities.MainActivity
import com.evlemex.activities.WEB
import com.evlemex.activities.WebViewActivity
import com.evlemex.activities.idleFor
import com.evlemex.activities.openWebScreen
import com.evlemex.activities.resetWebScreenState
import com.evlemex.activities.waitFor
import crashlytics.CrashReporter
import firebase.FirebaseHost
import io.customer.sdk.CustomerIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebViewNavigationClientTest {
    private lateinit var activity: WebViewActivity
    /**
     * A getter rather than a stored value, so it always reaches the client of the activity that
     * open created last.
     */
    private val client get() = shadowOf(activity.webView).webViewClient
    private val cookies get() = CookieManager.getInstance()

    @Before
    fun reset() = resetWebScreenState()

    /**
     * account_type REUSABLE is always sent first and the caller's pairs follow it, as in the
     * cabinet test that passes its own account_type.
     */
    private fun open(vararg prefs: Pair<String, Any>) {
        activity = openWebScreen("account_type" to "REUSABLE", *prefs).get()
    }

    /** The link last handed to another app, or null. */
    private fun opened() = shadowOf(activity).nextStartedActivity?.let { assertEquals(Intent.ACTION_VIEW, it.action); it.dataString }

    /**
     * A minimal GET request with a gesture. mainFrame lets a test tell a top-level page load apart
     * from a subresource or frame load.
     */
    private fun request(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun sessionPagesWithASessionCookieHandOverToTheLauncher() {
        // Each session page maps to the launch screen MainActivity should receive: logout goes to
        // intro, login to login, register to register.
        for ((path, screen) in listOf("logout" to "intro", "login" to "login", "register" to "register")) {
            open()
            cookies.setCookie(WEB, "uuid=a1")
            // With only the uuid cookie set, the page start must not finish the activity. The
            // handover needs the lang cookie as well, which the second start on the same url
            // shows.
            client.onPageStarted(activity.webView, "$WEB/en/$path", null)
            assertFalse(activity.isFinishing)
            cookies.setCookie(WEB, "lang=en")
            client.onPageStarted(activity.webView, "$WEB/en/$path", null)
            val next = shadowOf(activity).nextStartedActivity
            // The target class and the launchScreen extra are compared as one pair, so a mismatch
            // shows both values.
            assertEquals(MainActivity::class.java.name to screen, next.component?.className to next.getStringExtra("launchScreen"))
            assertTrue(activity.isFinishing)
            // After the handover the account repository no longer reports a logged-in user.
            assertFalse(AccountRepository().isLoggedIn())
            // Clears the cookies so the next pass starts again without uuid and lang.
            cookies.removeAllCookies(null)
        }
    }

    @Test
    fun outsideLinksOpenInOtherApps() {
        open()
        // Main-frame requests to outside hosts, to a market: url and to an apk on the site's own
        // host are each handed to another app. opened() consumes that started activity, so every
        // pass checks only its own url.
        for (url in listOf("https://t.me/evl", "https://www.facebook.com/evl", "market://details?id=x", "$WEB/app.apk")) {
            client.shouldInterceptRequest(activity.webView, request(url))
            assertEquals(url, opened())
        }
        // The same outside link in a subframe and a main-frame cabinet page start nothing, so the
        // started-activity queue is still empty.
        client.shouldInterceptRequest(activity.webView, request("https://t.me/evl", mainFrame = false))
        client.shouldInterceptRequest(activity.webView, request("$WEB/en/cabinet"))
        assertNull(opened())
        // In the override path, a url with openbrowser=1, an xlsx file, a store page and the apk
        // are claimed with true and opened elsewhere.
        for (url in listOf("$WEB/r?openbrowser=1", "$WEB/r.xlsx", "https://play.google.com/store/apps/details?id=x", "$WEB/app.apk")) {
            assertTrue(client.shouldOverrideUrlLoading(activity.webView, url))
            assertEquals(url, opened())
        }
        // False leaves the cabinet page for the WebView to load itself.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "$WEB/en/cabinet"))
    }

    @Test
    fun anUnsupportedLinkGoesToAnAppOrIsReportedThenTheCabinetReloads() {
        open()
        val web = shadowOf(activity.webView)
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("pay://card"))
        shadowOf(App.context.packageManager).addResolveInfoForIntent(view,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "pay"; name = "Pay" } })
        // Uses the older string overload of onReceivedError. The first link resolves to an app,
        // which receives it, and the page reloads once.
        client.onReceivedError(activity.webView, -10, "unsupported", "pay://card")
        assertEquals("pay://card", opened())
        assertEquals(1, web.reloadInvocations)

        // The crash reporter's in-memory report list, read through the Firebase component
        // registry.
        val reports = FirebaseHost.getDefault().getComponent(CrashReporter::class.java).core.controller.reports
        val before = reports.size
        client.onReceivedError(activity.webView, -10, "unsupported", "other://x")
        assertNull(opened())
        assertEquals(activity.getString(R.string.no_app_for_link), ShadowToast.getTextOfLatestToast())
        // The report is recorded asynchronously, so the test waits until the list grows past its
        // earlier size.
        waitFor { reports.size > before }
        assertEquals("No package in manifest: other://x", reports.last().throwable.message)
        assertEquals(2, web.reloadInvocations)
        // When no app resolves the link, a toast appears, a report is filed, a second reload is
        // counted and the cabinet url is loaded.
        assertEquals("$WEB/en/cabinet", web.lastLoadedUrl)
    }

    @Test
    fun noConnectionShowsTheErrorLayout() {
        open()
        // Only a url ending in cabinet counts as the main frame, so the logo request counts as a
        // subresource.
        fun fail(code: Int, url: String = "$WEB/en/cabinet") = client.onReceivedError(activity.webView,
            request(url, mainFrame = url.endsWith("cabinet")), object : WebResourceError() {
                override fun getErrorCode() = code
                override fun getDescription() = "failed"
            })
        // an image that can't load leaves the page
        fail(-2, "$WEB/logo.png")
        // A failed subresource leaves the error layout hidden. On the main frame, code -6 keeps it
        // hidden and only -2 shows it.
        assertEquals(View.GONE, activity.rootLayout.visibility)
        fail(-6)
        assertEquals(View.GONE, activity.rootLayout.visibility)
        fail(-2)
        assertEquals(View.VISIBLE, activity.rootLayout.visibility)
    }

    @Test
    fun aCabinetPageMarksTheLoginAndIdentifiesTheUserOnce() {
        // login_reminder_notif_now makes opening the screen schedule the login reminder alarm that
        // the test fires below.
        open("account_type" to "FORCE_WEBVIEW", "login_reminder_notif_now" to true)
        val alarms = shadowOf(activity.getSystemService(AlarmManager::class.java))
        AnalyticsTracker.deviceToken = "push-1"
        cookies.setCookie(WEB, "user_email=a%40b.c")
        activity.returnToDeposit = true
        client.onPageFinished(activity.webView, "$WEB/en/cabinet/deposit-step-1")
        assertTrue(activity.returnToDeposit)
        // a day later the alarm posts the reminder
        alarms.nextScheduledAlarm!!.operation!!.send()
        idleMain()
        val posted = shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(activity.getString(R.string.login_reminder_title), shadowOf(posted).contentTitle)
        // A new token and email before the second cabinet page. The identity must still show the
        // first pair, because identification happens once.
        AnalyticsTracker.deviceToken = "push-2"
        cookies.setCookie(WEB, "user_email=x%40y.z")
        client.onPageFinished(activity.webView, "$WEB/en/cabinet")
        assertFalse(activity.returnToDeposit)
        assertTrue(PrefsUtils.getBoolean("user_login") && PrefsUtils.getBoolean("login_completed"))
        // Marking the login cancels the pending reminder alarm.
        assertNull(alarms.nextScheduledAlarm)
        assertEquals("a@b.c" to "push-1", CustomerIO.instance().run { identifiedEmail to deviceToken })
    }

    @Test
    fun aMalformedEmailCookieIdentifiesTheUserByItsRawValue() {
        open()
        // "%b." is not valid percent-encoding, so decoding cannot succeed and the raw cookie value
        // is used.
        cookies.setCookie(WEB, "user_email=a%b.c")
        client.onPageFinished(activity.webView, "$WEB/en/cabinet")
        assertEquals("a%b.c", CustomerIO.instance().identifiedEmail)
    }

    @Test
    fun thePageLanguageIsStored() {
        open("login_reminder_notif_now" to true)
        // The page path code vt is stored as the language vi, both in LanguageSettings and in the
        // app_language pref, and MainActivity is flagged to notice the change.
        client.onPageFinished(activity.webView, "$WEB/vt/trading")
        assertEquals("vi" to "vi", LanguageSettings.savedLanguage to App.getPrefs().getString("app_language", ""))
        assertTrue(MainActivity.languageChanged)
    }

    @Test
    fun theProgressOverlayHides2500msAfterTheLastFinishedPage() {
        // Each finished page restarts a 2500 ms timer. The second finish comes at 2000 ms, so at
        // 4000 ms only 2000 ms have passed and the overlay still shows. At 4500 ms the full 2500
        // ms have run out and it hides.
        open()
        client.onPageFinished(activity.webView, "$WEB/en/trading")
        idleFor(2000)
        client.onPageFinished(activity.webView, "$WEB/en/trading")
        idleFor(2000)
        assertEquals(View.VISIBLE, activity.progressContainer.visibility)
        idleFor(500)
        assertEquals(View.GONE, activity.progressContainer.visibility)
    }
}
