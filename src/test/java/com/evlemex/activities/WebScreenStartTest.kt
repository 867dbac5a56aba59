/*
 * Checks what WebViewActivity does as it starts: it asks for notifications once, exposes the
 * analytics JavaScript interface to the page, keeps its analytics receiver registered only while
 * it lives, and sends delayed analytics once AppsFlyer is ready.
 */
package com.evlemex.activities

import analytics.AnalyticsWebInterface
import android.Manifest
import app.analytics.DeepLinkTracker
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.evlemex.App
import com.google.firebase.analytics.FirebaseAnalytics
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class WebScreenStartTest {
    @Before
    fun setUp() = resetWebScreenState()

    @Test
    fun notificationsAreAskedOnce() {
        // The permission is denied here, so the first screen asks for it. The second opening asks
        // for nothing because the request is remembered.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val first = openWebScreen("account_type" to "REUSABLE").get()
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(first).lastRequestedPermission.requestedPermissions)
        assertNull(shadowOf(openWebScreen().get()).lastRequestedPermission)
    }

    @Test
    fun thePageReachesAnalyticsUnderItsName() {
        val webView = openWebScreen("account_type" to "REUSABLE").get().webView
        (shadowOf(webView).getJavascriptInterface("AnalyticsWebInterface") as AnalyticsWebInterface).logEvent("deposit", "{}")
        assertEquals("deposit", FirebaseAnalytics.getInstance(App.context).events.last().name)
    }

    @Test
    fun theAnalyticsReceiverIsRegisteredWhileTheScreenLives() {
        val screen = openWebScreen("account_type" to "REUSABLE")
        // mReceivers is LocalBroadcastManager's private map of registered receivers, read by
        // reflection. The same map is checked before and after destroy.
        val receivers = ReflectionHelpers.getField<Map<*, *>>(LocalBroadcastManager.getInstance(App.context), "mReceivers")
        assertTrue(screen.get().analyticsReceiver in receivers)
        screen.pause().stop().destroy()
        assertFalse(screen.get().analyticsReceiver in receivers)
    }

    @Test
    fun delayedAnalyticsAreSentOnce() {
        val api = localApi()
        // Only one reply is queued, matching the single request the test expects.
        api.enqueue(MockResponse().setBody("""{"code":0,"message":"ok"}"""))
        DeepLinkTracker.isNeedToSent = true
        // Flow: while AppsFlyer is not initialised, the first opening leaves the send pending.
        // Once isInitAppsflyer is true, the next opening posts /events/analytics and clears the
        // flag. A third opening sends nothing within 300 ms.
        App.isInitAppsflyer = false
        // the receivers' path is off, so only the screens' start can send
        openWebScreen("account_type" to "REUSABLE", "attribution_send_to_server" to true)
        assertTrue(DeepLinkTracker.isNeedToSent)
        App.isInitAppsflyer = true
        openWebScreen()
        assertEquals("/events/analytics", api.takeRequest(5, SECONDS)?.path)
        assertFalse(DeepLinkTracker.isNeedToSent)
        openWebScreen()
        assertNull(api.takeRequest(300, MILLISECONDS))
        api.shutdown()
    }
}
