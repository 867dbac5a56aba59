/*
 * Checks what App sets up at start. After the main looper idles, AppsFlyer is marked initialised,
 * and the tracker holds the same Firebase instance id and messaging token that the Firebase
 * libraries report. The conversion broadcast then sets DeepLinkTracker's flag that a send is due.
 */
package com.evlemex

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.AnalyticsTracker
import app.analytics.DeepLinkTracker
import app.analytics.idleMain
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun startWiresAttributionAnalyticsAndPushToken() {
        idleMain()
        assertTrue(App.isInitAppsflyer)
        assertEquals(FirebaseAnalytics.getInstance(App.context).appInstanceId.result,
            AnalyticsTracker.firebaseAppInstanceId)
        assertEquals(FirebaseMessaging.getInstance().token.result, AnalyticsTracker.deviceToken)

        // The flag is cleared first, so the final assert can only pass through the broadcast's
        // receiver.
        DeepLinkTracker.isNeedToSent = false
        LocalBroadcastManager.getInstance(App.context).sendBroadcast(Intent("analyticsAppsflyerConversionReceived"))
        idleMain()
        assertTrue(DeepLinkTracker.isNeedToSent)
    }
}
