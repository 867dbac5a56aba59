/*
 * Feeds attribution maps to AppsFlyerConversionHandler and checks what the handler produces. That
 * covers the UTM label string and url info in prefs, DeepLinkTracker's utm params and deep link,
 * one af_data_detect analytics event and two local broadcasts that release whatever waits for
 * attribution. Before each test the main looper is drained, the shared DeepLinkTracker and App
 * flags are cleared and broadcast recording starts afresh, because these objects outlive a single
 * test.
 */
package app.analytics

import app.util.LanguageSettings
import com.evlemex.App
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppsFlyerConversionHandlerTest {
    private lateinit var broadcasts: List<String>
    /**
     * A new handler on every access, so no handler state carries over between calls.
     */
    private val handler get() = AppsFlyerConversionHandler(App.context)
    private val events get() = FirebaseAnalytics.getInstance(App.context).events

    @Before
    fun reset() {
        idleMain()
        DeepLinkTracker.utmParams = null
        DeepLinkTracker.deepLink = null
        DeepLinkTracker.isNeedToSent = false
        App.analyticsInfoReady = false
        broadcasts = recordBroadcasts("analyticsInfoReady", "analyticsAppsflyerConversionReceived")
    }

    /**
     * Idling the main looper delivers the broadcasts and any posted work before the stored labels
     * are read back.
     */
    private fun convert(data: Map<String, Any?>?): String? {
        handler.onConversionDataSuccess(data)
        idleMain()
        return App.getPrefs().getString("apfl_utm_labels", null)
    }

    @Test
    fun organicInstallIsStoredLoggedAndAnnounced() {
        // linkedMapOf keeps insertion order, and the stored url info follows it. An organic
        // install labels both source and medium organic. Spaces become underscores in the stored
        // strings but stay in the event, and the non-string clicks value is left out of the url
        // info.
        val labels = convert(linkedMapOf(
            "af_status" to "Organic", "campaign" to "spring", "af_keywords" to "gold bar",
            "deep_link_value" to "deposit page", "clicks" to 3))

        assertEquals("utm_source=organic&utm_medium=organic&utm_campaign=spring&utm_term=gold_bar", labels)
        assertEquals("af_status=Organic&campaign=spring&af_keywords=gold_bar",
            App.getPrefs().getString("apfl_url_info", null))
        // The deep_link_value becomes the deep link, with its space turned into an underscore.
        assertEquals("deposit_page", DeepLinkTracker.deepLink)

        val event = events.single()
        assertEquals("af_data_detect", event.name)
        assertEquals("gold bar", event.params.getString("utm_term"))
        assertEquals("organic", event.params.getString("utm_source"))
        assertEquals(LanguageSettings.getLanguageCode(), event.params.getString("lang"))
        assertFalse(AnalyticsTracker.bundleMissing)

        // Both broadcasts arrive in this order, and App's analyticsInfoReady flag is set.
        assertEquals(listOf("analyticsInfoReady", "analyticsAppsflyerConversionReceived"), broadcasts)
        assertTrue(App.analyticsInfoReady)
        // App's receiver marks the attribution analytics as due
        assertTrue(DeepLinkTracker.isNeedToSent)
    }

    @Test
    fun nonOrganicLabelsKeepOnlyValidValues() {
        // For a non-organic install, media_source feeds utm_source, af_cost_model feeds
        // utm_medium, af_keywords feeds utm_term, and af_adset and af_ad are joined by || into
        // utm_content. The stored labels replace spaces with underscores, while utmParams keeps
        // the raw values.
        assertEquals("utm_source=fb_ads&utm_medium=cpi&utm_campaign=spring&utm_term=gold&utm_content=set1||ad7",
            convert(mapOf("af_status" to "Non-organic", "media_source" to "fb ads", "af_cost_model" to "cpi",
                "campaign" to "spring", "af_keywords" to "gold", "af_adset" to "set1", "af_ad" to "ad7")))
        assertEquals(mapOf("utm_source" to "fb ads", "utm_medium" to "cpi", "utm_campaign" to "spring",
            "utm_term" to "gold", "utm_content" to "set1||ad7"), DeepLinkTracker.utmParams)

        // Values such as "null", "NULL", "undefined" and a blank string are dropped. utm_content
        // is then just ad2, with no separator.
        assertEquals("utm_medium=cpc&utm_content=ad2",
            convert(mapOf("af_status" to "Non-organic", "media_source" to "null", "af_cost_model" to "cpc",
                "campaign" to "undefined", "af_keywords" to " ", "af_adset" to "NULL", "af_ad" to "ad2")))
        // The empty cost model and the "Undefined" ad are dropped, leaving set9 alone as
        // utm_content.
        assertEquals("utm_source=x&utm_content=set9",
            convert(mapOf("af_status" to "Non-organic", "media_source" to "x", "af_cost_model" to "",
                "af_adset" to "set9", "af_ad" to "Undefined")))
        // a campaign that is no string is left out
        assertEquals("utm_source=x", convert(mapOf("af_status" to "Non-organic", "media_source" to "x", "campaign" to 7)))
    }

    @Test
    fun urlInfoFromOtherAppAndDeepLinkOnlyWithoutStoredUrlInfo() {
        // When install_from_other_app is present, its value alone becomes the url info and no deep
        // link is taken. The second call shows that once url info is stored, an organic map still
        // replaces it but no longer sets the deep link.
        convert(linkedMapOf("install_from_other_app" to "ref=promo code", "deep_link_value" to "deposit"))
        assertEquals("ref=promo_code", App.getPrefs().getString("apfl_url_info", null))
        assertNull(DeepLinkTracker.deepLink)

        convert(linkedMapOf("af_status" to "Organic", "deep_link_value" to "deposit"))
        assertEquals("af_status=Organic", App.getPrefs().getString("apfl_url_info", null))
        assertNull(DeepLinkTracker.deepLink)
    }

    @Test
    fun nullDataAndFailureStillReleaseWaiters() {
        // Null data stores no labels and logs no event, yet both broadcasts still go out and the
        // ready flag is set.
        assertNull(convert(null))
        assertTrue(events.isEmpty())
        assertEquals(listOf("analyticsInfoReady", "analyticsAppsflyerConversionReceived"), broadcasts)
        assertTrue(App.analyticsInfoReady)

        App.analyticsInfoReady = false
        DeepLinkTracker.isNeedToSent = false
        // A failure sends only analyticsInfoReady. With no conversion-received broadcast,
        // isNeedToSent stays false.
        handler.onConversionDataFail("timeout")
        idleMain()
        assertEquals(listOf("analyticsInfoReady", "analyticsAppsflyerConversionReceived", "analyticsInfoReady"), broadcasts)
        assertTrue(App.analyticsInfoReady)
        assertFalse(DeepLinkTracker.isNeedToSent)
    }
}
