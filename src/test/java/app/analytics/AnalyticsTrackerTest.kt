/*
 * Checks that AnalyticsTracker.logScreenView sends one screen_view event with the screen class,
 * the AppsFlyer uid and the app version. DeepLinkTracker's UTM parameters are added when it holds
 * any, and bundleMissing records whether they were missing for that event.
 */
package app.analytics

import com.appsflyer.AppsFlyerLib
import com.evlemex.App
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsTrackerTest {
    @Test
    fun screenViewCarriesAttributionWhenThereIsSome() {
        val events = FirebaseAnalytics.getInstance(App.context).events
        AnalyticsTracker.bundleMissing = false
        DeepLinkTracker.utmParams = hashMapOf("utm_source" to "fb")
        AnalyticsTracker.logScreenView("Cabinet")

        val params = events.single().params
        assertEquals("screen_view", events.single().name)
        assertEquals("Cabinet", params.getString("screen_class"))
        assertEquals("fb", params.getString("utm_source"))
        assertEquals(AppsFlyerLib.getInstance().getAppsFlyerUID(App.context), params.getString("af_id"))
        assertEquals("1.252", params.getString("app_ver"))
        assertFalse(AnalyticsTracker.bundleMissing)

        // Without UTM parameters the second event carries no utm_source, and bundleMissing turns
        // true.
        DeepLinkTracker.utmParams = null
        AnalyticsTracker.logScreenView("Cabinet")
        assertNull(events[1].params.getString("utm_source"))
        assertTrue(AnalyticsTracker.bundleMissing)
    }
}
