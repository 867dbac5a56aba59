/*
 * Checks that either analytics broadcast sends the attribution to "/events/analytics" and that the
 * next broadcast retries a failed send. Once the server accepts it, "attribution_send_to_server"
 * is stored, DeepLinkTracker.utmReady is cleared and later broadcasts send nothing.
 */
package app.activities

import app.analytics.DeepLinkTracker
import app.util.PrefsUtils
import com.evlemex.activities.broadcast
import com.evlemex.activities.localApi
import com.evlemex.activities.openWebScreen
import com.evlemex.activities.resetWebScreenState
import com.evlemex.activities.waitFor
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class AnalyticsReceiverTest {
    @Before
    fun setUp() = resetWebScreenState()

    @Test
    fun bothBroadcastsSendTheAttributionUntilTheServerTakesIt() {
        val api = localApi()
        openWebScreen("account_type" to "REUSABLE", "apfl_utm_labels" to "utm_source=ads")
        DeepLinkTracker.utmReady = true
        // The mock server answers in queue order: the first send gets 500 and the retry gets the
        // success body.
        api.enqueue(MockResponse().setResponseCode(500))
        api.enqueue(MockResponse().setBody("""{"code":0,"message":"ok"}"""))

        broadcast("analyticsAppsflyerConversionReceived")
        val failed = api.takeRequest(5, SECONDS)!!
        assertEquals("/events/analytics", failed.path)
        // The labels travel URL-encoded, with "=" written as "%3D".
        assertTrue("utm_labels=utm_source%3Dads" in failed.body.readUtf8())

        broadcast("analyticsInfoReady")
        assertEquals("/events/analytics", api.takeRequest(5, SECONDS)?.path)
        waitFor { PrefsUtils.getBoolean("attribution_send_to_server") }
        assertFalse(DeepLinkTracker.utmReady)

        broadcast("analyticsInfoReady")
        // A 300 ms wait with no request shows the third broadcast sent nothing.
        assertNull(api.takeRequest(300, MILLISECONDS))
        api.shutdown()
    }
}
