/*
 * Shared helpers for the web screen tests. They reset the static state the screens read, open
 * WebViewActivity over stored preferences, start a local API, send local broadcasts, and run the
 * main looper for a set time or until a condition holds. Tests call resetWebScreenState first so
 * that each case starts from the same static state.
 */
package com.evlemex.activities

import analytics.DeviceTokenRegistry
import android.Manifest
import android.content.Intent
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import api.ApiConfig
import app.analytics.AnalyticsTracker
import app.analytics.DeepLinkTracker
import app.analytics.idleMain
import app.attribution.AppsFlyerData
import app.util.LanguageSettings
import com.evlemex.App
import io.customer.sdk.CustomerIO
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.InetAddress
import java.time.Duration

/** The web pages' base URL in the tests: this machine. */
const val WEB = "https://127.0.0.1"

/** Delivers what App's start posted (analytics ready); clears the static state the screen uses. */
fun resetWebScreenState() {
    idleMain()
    DeepLinkTracker.deepLink = null
    DeepLinkTracker.isNeedToSent = false
    AppsFlyerData.identified = false
    DeviceTokenRegistry.registered = false
    AnalyticsTracker.deviceToken = null
    LanguageSettings.savedLanguage = ""
    MainActivity.languageChanged = false
    CustomerIO.instance().run { identifiedEmail = null; deviceToken = null }
    // This is the same host as WEB, so the tests build their expected URLs on 127.0.0.1.
    ApiConfig.webHost = "127.0.0.1"
    // no notification prompt unless a test asks for it
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
}

/** Stores [prefs] (the account: `account_type`, `account_token`, ...) and opens the web screen. */
fun openWebScreen(vararg prefs: Pair<String, Any>): ActivityController<WebViewActivity> {
    val edit = App.getPrefs().edit()
    // Booleans are stored as booleans and every other value as its string form, so a number given
    // here is read back as a string.
    prefs.forEach { (key, value) -> if (value is Boolean) edit.putBoolean(key, value) else edit.putString(key, "$value") }
    edit.commit()
    return Robolectric.buildActivity(WebViewActivity::class.java).setup()
}

/** A local REST API on 127.0.0.1 that the app's calls go to. */
fun localApi() = MockWebServer().also {
    // Port 0 lets the system pick a free port. baseUrl is set only after start, when url reports
    // the real port.
    it.start(InetAddress.getByName("127.0.0.1"), 0)
    ApiConfig.baseUrl = it.url("/").toString()
}

/** Sends the app's local broadcast [action] and delivers it. */
fun broadcast(action: String) {
    LocalBroadcastManager.getInstance(App.context).sendBroadcast(Intent(action))
    idleMain()
}

fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Runs the main looper until [done] holds (other threads working too), for at most 5 s. */
fun waitFor(done: () -> Boolean) {
    // Runs up to 100 rounds of idle, check and a 50 ms sleep, about five seconds in all. The sleep
    // gives other threads time to post their results, and the final assert fails the test if the
    // condition is still false.
    repeat(100) { idleMain(); if (done()) return; Thread.sleep(50) }
    assertTrue(done())
}
